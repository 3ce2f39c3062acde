/*
 * Reads the start of a FLAC stream from a RandomAccessReader: the four-byte marker, the metadata
 * blocks and the first frame's sync code. Peeking methods move only the reader's peek position,
 * and reading methods consume bytes. Several methods reset the peek position first, so each one
 * starts at the read position. readAndParseBlock handles one block per call and folds STREAMINFO,
 * the seek table, Vorbis comments and pictures into a shared MetadataHolder.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class FlacHelper {

  /**
   * Bytes per seek point: an 8-byte sample number, an 8-byte offset and 2 bytes that
   * parseSeekTable skips.
   */
  private static final int SEEK_POINT_SIZE = 18;

  private static final int STREAM_MARKER = 0x664C6143;

  /**
   * Compared with the top 14 bits of the first frame's 16-bit header word.
   */
  private static final int SYNC_CODE = 0x3FFE;


  private FlacHelper() {
  }


  /**
   * Peeks rather than reads, so the read position stays at the marker whether it matches or not.
   */
  public static boolean peekStreamMarker(RandomAccessReader reader) throws IOException {
    ParsableBuffer scratch = new ParsableBuffer(4);
    reader.peekFully(scratch.getData(), 0, 4);
    return scratch.readUnsignedInt() == STREAM_MARKER;
  }

  /**
   * length includes the 4-byte block header, which parseSeekTable reads again to get the table's
   * own length.
   */
  private static SeekTableMetadata.SeekTable readSeekTableBlock(RandomAccessReader reader,
      int length)
      throws IOException {
    ParsableBuffer scratch = new ParsableBuffer(length);
    reader.readFully(scratch.getData(), 0, length);
    return parseSeekTable(scratch);
  }

  
  /**
   * Parses by peeking from the read position, then skips exactly the span that was peeked, so the
   * reader ends just past the metadata.
   */
  @Nullable
  public static Metadata readMetadata(RandomAccessReader reader, boolean parseData)
      throws IOException {
    reader.resetPeekPosition();
    long startPosition = reader.getPeekPosition();
    Metadata metadata = readMetadataBlocks(reader, parseData);
    reader.skipFully((int) (reader.getPeekPosition() - startPosition));
    return metadata;
  }

  /**
   * Reads 38 bytes, which is the 4-byte block header plus a 34-byte body, and passes offset 4 to
   * skip the header.
   */
  private static SeekTableMetadata readStreamInfo(RandomAccessReader reader) throws IOException {
    byte[] scratchData = new byte[38];
    reader.readFully(scratchData, 0, 38);
    return new SeekTableMetadata(scratchData, 4);
  }

  /**
   * length counts the 4-byte header, which is skipped before VorbisReader parses the comments.
   */
  private static List<String> readVorbisComments(RandomAccessReader reader, int length)
      throws IOException {
    ParsableBuffer scratch = new ParsableBuffer(length);
    reader.readFully(scratch.getData(), 0, length);
    scratch.skipBytes(4);

    VorbisReader.HeaderBlock headerBlock = VorbisReader.parse(scratch, false, false);
    return Arrays.asList(headerBlock.comments);
  }

  
  /**
   * When parseData is false the default filter is passed, and when it is true no filter is passed;
   * an absent or empty result becomes null.
   */
  @Nullable
  public static Metadata readMetadataBlocks(RandomAccessReader reader, boolean parseData)
      throws IOException {
    MetadataDecoder.FrameFilter filter = parseData ? null : MetadataDecoder.DEFAULT_FILTER;
    Metadata metadata = new MetadataParser().parse(reader, filter);
    return (metadata == null || metadata.length() == 0) ? null : metadata;
  }

  
  /**
   * Unlike peekStreamMarker, this consumes the four bytes and throws a ParserException on a
   * mismatch.
   */
  public static void readStreamMarker(RandomAccessReader reader) throws IOException {
    ParsableBuffer scratch = new ParsableBuffer(4);
    reader.readFully(scratch.getData(), 0, 4);
    if (scratch.readUnsignedInt() != STREAM_MARKER) {
      throw ParserException.createForMalformedContainer("Failed to read FLAC stream marker.",
          null);
    }
  }

  
  /**
   * Expects the buffer to sit at the block header: it skips one byte, and the next three give the
   * table length. At 18 bytes per point, a length of 54 gives at most 3 points. A sample number of
   * -1 ends the loop and trims both arrays to the points read so far. The final skip moves the
   * buffer to the end of the table, past any bytes that are left.
   */
  private static SeekTableMetadata.SeekTable parseSeekTable(ParsableBuffer scratch) {
    scratch.skipBytes(1);
    // Read length.
    int length = scratch.readUnsignedInt24();
    long seekTableEndPosition = (long) scratch.getPosition() + length;
    int seekPointCount = length / SEEK_POINT_SIZE;
    long[] pointSampleNumbers = new long[seekPointCount];
    long[] pointOffsets = new long[seekPointCount];
    for (int i = 0; i < seekPointCount; i++) {
      long sampleNumber = scratch.readLong();
      if (sampleNumber == -1) {
        pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, i);
        pointOffsets = Arrays.copyOf(pointOffsets, i);
        break;
      }
      pointSampleNumbers[i] = sampleNumber;
      pointOffsets[i] = scratch.readLong();
      scratch.skipBytes(2);
    }
    scratch.skipBytes((int) (seekTableEndPosition - scratch.getPosition()));
    return new SeekTableMetadata.SeekTable(pointSampleNumbers, pointOffsets);
  }

  
  /**
   * Peeks two big-endian bytes. For example, 0xFFF8 shifted right by 2 gives 0x3FFE and passes,
   * and its low two bits come back in the result. The peek position is reset on both outcomes, so
   * no bytes are consumed.
   */
  public static int readFrameSyncCode(RandomAccessReader reader) throws IOException {
    reader.resetPeekPosition();
    ParsableBuffer scratch = new ParsableBuffer(2);
    reader.peekFully(scratch.getData(), 0, 2);
    int syncCode = scratch.readBigEndianUnsignedShort();
    if ((syncCode >> 2) != SYNC_CODE) {
      reader.resetPeekPosition();
      throw ParserException.createForMalformedContainer("First frame does not start with sync code.",
          null);
    }
    reader.resetPeekPosition();
    return syncCode;
  }

  
  /**
   * Peeks the 4-byte header: 1 bit for the last-block flag, 7 bits for the type and 24 bits for
   * the body length. Adding 4 makes length cover the header too, so a 34-byte body gives 38. Each
   * branch then reads or skips the whole block from the read position. Types 3, 4 and 6 need
   * streamInfo to be set already, or an IllegalArgumentException is thrown. Returns the last-block
   * flag.
   */
  public static boolean readAndParseBlock(RandomAccessReader reader,
      MetadataHolder metadataHolder)
      throws IOException {
    reader.resetPeekPosition();
    ParsableBitArray scratch = new ParsableBitArray(new byte[4]);
    reader.peekFully(scratch.data, 0, 4);
    boolean isLastBlock = scratch.readBit();
    int type = scratch.readBits(7);
    int length = scratch.readBits(24) + 4;
    if (type == 0) { // STREAMINFO
      metadataHolder.streamInfo = readStreamInfo(reader);
    } else {
      if (metadataHolder.streamInfo == null) {
        throw new IllegalArgumentException();
      }
      if (type == 3) { // SEEKTABLE
        metadataHolder.streamInfo =
            metadataHolder.streamInfo.withSeekTable(readSeekTableBlock(reader, length));
      } else if (type == 4) { // VORBIS_COMMENT
        metadataHolder.streamInfo =
            metadataHolder.streamInfo.withComments(readVorbisComments(reader, length));
      } else if (type == 6) { // PICTURE
        ParsableBuffer scratchBuffer = new ParsableBuffer(length);
        reader.readFully(scratchBuffer.getData(), 0, length);
        // Skips the header so that PictureFrame parses from the start of the picture body.
        scratchBuffer.skipBytes(4);
        metadataHolder.streamInfo =
            metadataHolder.streamInfo.withPictures(ImmutableList.of(PictureFrame.fromPictureBlock(scratchBuffer)));
      } else {
        reader.skipFully(length);
      }
    }
    return isLastBlock;
  }


  /**
   * Carries metadata across readAndParseBlock calls; each handled block stores the value returned
   * by a with method into streamInfo.
   */
  public static final class MetadataHolder {

    @Nullable public SeekTableMetadata streamInfo;

    
    public MetadataHolder(@Nullable SeekTableMetadata streamInfo) {
      this.streamInfo = streamInfo;
    }
  }
}
