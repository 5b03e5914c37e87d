/*
 * An abstract ItemTouchHelper callback that attaches itself to the given list in its constructor.
 * While a left swipe is in progress, onChildDraw asks the subclass once per position for that
 * row's buttons, caches them in buttonsBuffer, shortens the row's travel and draws the buttons
 * behind it. When the swipe completes, onSwiped makes that row's cached buttons the live ones and
 * records swipedPos. The touch listener then feeds events to a GestureDetector, whose confirmed
 * single tap tests the buttons and then calls recoverSwipedItem.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swiping a row left uncovers the buttons that instantiateUnderlayButton supplies for it. The
 * row stays open until a tap on the list: a tap on a button runs its listener, and any tap closes
 * the row again.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerView recyclerView;
    private int buttonWidth;
    /**
     * -1 means no row is open, and the touch listener ignores events while it is negative.
     */
    private int swipedPos = -1;
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Buttons keyed by adapter position for rows drawn mid-swipe. It is cleared on each completed
     * swipe, so the next swipe asks the subclass again.
     */
    private Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private GestureDetector gestureDetector;

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        // 80 dp per button, in pixels; for example, 240 px at density 3.0.
        this.buttonWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        // Stops at the first button whose region contains the tap, so at most one
                        // listener runs.
                        break;
                    }
                }
                // Runs after every confirmed tap, whether or not a button was hit, so the row
                // closes either way.
                recoverSwipedItem();
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (swipedPos < 0) {
                    return false;
                }
                gestureDetector.onTouchEvent(e);
                // Returning false leaves the list to handle the touch as usual, including
                // scrolling and further swipes.
                return false;
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Completing a swipe on a different row first closes the row that was open.
        if (swipedPos != pos) {
            recoverSwipedItem();
        }
        swipedPos = pos;
        // Takes the buttons drawn for this row during the swipe. If none were cached, the open row
        // has no clickable buttons.
        buttons = buttonsBuffer.containsKey(pos) ? buttonsBuffer.get(pos) : new ArrayList<UnderlayButton>();
        buttonsBuffer.clear();
    }

    /**
     * The row slides only as far as its buttons are wide, and the buttons are drawn in the space it
     * leaves.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // Only a left swipe on a row still bound to the adapter gets buttons; every other case is
        // drawn with the unchanged dX.
        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = buttonsBuffer.get(pos);
            if (buffer == null) {
                buffer = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            }
            // Scales the drag so that a full-width swipe uncovers exactly the buttons' total
            // width: with 2 buttons, buttonWidth 240 and a 1080 px row, dX -1080 gives -480.
            translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            float right = itemView.getRight();
            // Each button gets an equal share of the uncovered strip, laid out leftward from the
            // right edge, so the first button in the list sits rightmost.
            float width = -translationX / buffer.size();
            for (UnderlayButton button : buffer) {
                float left = right - width;
                button.draw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
                right = left;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void recoverSwipedItem() {
        if (swipedPos >= 0 && recyclerView.getAdapter() != null) {
            // The null check covers a list that has no adapter set.
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        }
        swipedPos = -1;
        // Emptying the list stops later taps from hitting the regions of a closed row.
        buttons = new ArrayList<>();
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * A coloured box with a white label. Buttons show their text; the image id is not drawn.
     */
    public static class UnderlayButton {
        private String text;
        private int color;
        private UnderlayButtonClickListener clickListener;
        /**
         * Set by draw to the last rectangle painted, so a button can only be clicked once it has
         * been drawn.
         */
        private RectF clickRegion;
        private int pos;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.color = color;
            this.clickListener = clickListener;
        }

        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void draw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(Color.WHITE);
            p.setTextSize(rect.height() / 4);
            p.setTextAlign(Paint.Align.CENTER);
            // The text size is a quarter of the row height, and the baseline is shifted by half of
            // ascent plus descent so that the label is centred vertically.
            c.drawText(text, rect.centerX(), rect.centerY() - (p.descent() + p.ascent()) / 2, p);
            this.clickRegion = rect;
            // Remembers the adapter position that onClick passes to the listener.
            this.pos = pos;
        }
    }
}
