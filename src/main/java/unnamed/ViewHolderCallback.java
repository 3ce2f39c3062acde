/*
 * Callback contract for RecyclerView items: binding a holder at a position, moving a holder
 * between positions, and handling swipes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void onMove(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition);

    void onSwipe(RecyclerView.ViewHolder viewHolder, int direction);
}
