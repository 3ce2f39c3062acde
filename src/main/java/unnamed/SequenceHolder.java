/*
 * Holds one sequence number in a volatile field, so that writes are visible to other threads.
 */
package unnamed;

public class SequenceHolder {

    public volatile long sequenceNumber;

    public SequenceHolder(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
