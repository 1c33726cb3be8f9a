/*
 * Turns taps on a RecyclerView's cells into one callback that carries the list, the cell's adapter
 * position and the tapped view. The constructor, reached through addTo, gives every attached cell
 * the same shared click handler. setOnItemClickListener names the receiver and returns the helper
 * for chaining. Taps made before a receiver is set are dropped, and each tap reads the field
 * afresh.
 */
package mas.beautyspa.salonmakeup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on the cells of a RecyclerView, with the tapped cell's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is RecyclerView.NO_POSITION (-1) while adapter changes are pending,
                // and it is passed on unchanged.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Each cell gets the click listener when it is attached, so recycled cells keep it.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
