/*
 * Wraps another UpstreamSource and passes each call through to it, counting the bytes that reads
 * return. It also keeps the URI and headers of the last open for later lookup. The count grows
 * across reads and across opens, and goes back to zero only when resetBytesRead is called. getUri
 * and getResponseHeaders always ask the wrapped source, while getCurrentUri and getCachedHeaders
 * return the values saved during open.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ByteCountingDataSource implements UpstreamSource {

    private final UpstreamSource upstream;
    private long bytesRead;
    private Uri uri;
    private Map<String, List<String>> responseHeaders;

    public ByteCountingDataSource(UpstreamSource upstream) {
        this.upstream = SourceUtil.prepare(upstream);
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        // A -1 from upstream means end of input and is not added. So reads returning 100, 50 and
        // then -1 leave bytesRead at 150.
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The requested URI and empty headers are stored before delegating. If upstream.open
        // throws, getCurrentUri still reports what was asked for, with no stale headers from an
        // earlier open.
        uri = dataSpec.uri;
        responseHeaders = Collections.emptyMap();
        long result = upstream.open(dataSpec);
        // Once the open succeeds, the saved URI and headers are replaced by what upstream now
        // reports, which can differ from the requested URI.
        uri = SourceUtil.prepare(getUri());
        responseHeaders = getResponseHeaders();
        return result;
    }

    /**
     * Only the counter changes; the open state and the saved URI and headers are kept.
     */
    public void resetBytesRead() {
        bytesRead = 0;
    }

    @Override
    public void addTransferListener(TransferCallback dataSource) {
        SourceUtil.prepare(dataSource);
        upstream.addTransferListener(dataSource);
    }

    public Map<String, List<String>> getCachedHeaders() {
        return responseHeaders;
    }

    public Uri getCurrentUri() {
        return uri;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    public long getBytesRead() {
        return bytesRead;
    }
}
