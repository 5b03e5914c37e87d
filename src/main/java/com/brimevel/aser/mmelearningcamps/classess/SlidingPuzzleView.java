/*
 * Animates a 3x3 sliding puzzle. start posts the step runnable, which calls slide, redraws and
 * reposts itself every STEP_MS for as long as running is true. Detaching from the window clears
 * that flag and drops any pending step. board holds tile numbers cell by cell in row-major order,
 * with 0 marking the gap. onDraw paints only the nonzero cells as identical squares, so the tile
 * numbers themselves never show.
 */
package com.brimevel.aser.mmelearningcamps.classess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brimevel.aser.mmelearningcamps.R;

import java.util.Random;

/**
 * Progress animation: eight tiles on a 3x3 board; every step one tile next to the gap slides
 * into it.
 */
public class SlidingPuzzleView extends View {
    private static final long STEP_MS = 250;
    private final int[] board = {1, 2, 3, 4, 5, 6, 7, 8, 0};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int lastGap = -1;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            slide();
            invalidate();
            if (running) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public SlidingPuzzleView(Context context) {
        super(context);
    }

    public SlidingPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        // Drops any pending step first, so that repeated start calls cannot run two loops at
        // double speed.
        removeCallbacks(step);
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    /**
     * Moves a random neighbour of the gap into it, never straight back to where it came from.
     */
    private void slide() {
        int gap = 0;
        while (board[gap] != 0) {
            gap++;
        }
        // Builds the candidates up, down, left and right of the gap; a side move off the row
        // becomes -1. For gap 4 they are 1, 7, 3, 5. For gap 0 they are -3, 3, -1, 1, and only 3
        // and 1 are valid.
        int[] moves = {gap - 3, gap + 3, gap % 3 > 0 ? gap - 1 : -1, gap % 3 < 2 ? gap + 1 : -1};
        int from;
        do {
            from = moves[random.nextInt(4)];
        } while (from < 0 || from > 8 || from == lastGap);
        board[gap] = board[from];
        board[from] = 0;
        lastGap = gap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 300x400 view, size is 100 and gapPx is 10, so each tile is an 80 px square inset
        // 10 px inside its cell.
        int size = Math.min(getWidth(), getHeight()) / 3;
        int gapPx = size / 10;
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        for (int i = 0; i < 9; i++) {
            if (board[i] != 0) {
                int left = (i % 3) * size;
                int top = (i / 3) * size;
                canvas.drawRect(left + gapPx, top + gapPx, left + size - gapPx, top + size - gapPx, paint);
            }
        }
    }
}
