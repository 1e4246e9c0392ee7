/*
 * Turns touch events into SketchPadPen strokes and keeps one stack for undo and one for redo.
 * ACTION_DOWN creates the current pen, moves feed it, and ACTION_UP pushes it onto mUndoStack.
 * Undo and redo move the top pen between the stacks and flip that pen's own state. onDraw walks
 * only mUndoStack plus the stroke in progress, so exactly the strokes that are not undone are
 * shown.
 */
package com.brineria.satonline.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brineria.satonline.sketch.interfaces.IUndoCommand;
import com.brineria.satonline.sketch.util.CommonDef;

import java.util.ArrayList;

/**
 * 草稿本：用手指画线，每一笔可以撤销和恢复，也可以全部清空。画新的一笔后，已撤销的笔画不能再恢复。
 */
public class SketchPadView extends View {

	/** 已画出的笔画，按先后顺序；最后一笔最先撤销 */
	private final ArrayList<SketchPadPen> mUndoStack = new ArrayList<SketchPadPen>();
	/** 撤销掉的笔画，最后撤销的最先恢复 */
	private final ArrayList<SketchPadPen> mRedoStack = new ArrayList<SketchPadPen>();
	private SketchPadPen mCurrentPen;
	private final float mPenWidth;

	public SketchPadView(Context context) {
		this(context, null);
	}

	public SketchPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts the small pen width from dp to pixels once, so strokes keep the same physical
		// thickness at any screen density; a density of 2.0 doubles the width.
		mPenWidth = CommonDef.SMALL_PEN_WIDTH * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurrentPen = new SketchPadPen(mPenWidth, Color.BLACK);
			mCurrentPen.touchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mCurrentPen != null) {
				// Replays the batched points in order before the latest one, so fast moves keep
				// their detail instead of becoming straight chords.
				for (int i = 0; i < event.getHistorySize(); i++) {
					mCurrentPen.touchMove(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				mCurrentPen.touchMove(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mCurrentPen != null) {
				mCurrentPen.touchUp(x, y);
				if (mCurrentPen.hasDraw()) {
					mUndoStack.add(mCurrentPen);
					// Each pen on the redo stack gets its delete hook before that list is emptied.
					clearStack(mRedoStack, false);
				}
				mCurrentPen = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture discards the stroke in progress without adding it to either
			// stack.
			mCurrentPen = null;
			break;
		}
		// Redraws after every event so the stroke in progress follows the finger.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (SketchPadPen pen : mUndoStack) {
			pen.draw(canvas);
		}
		if (mCurrentPen != null) {
			mCurrentPen.draw(canvas);
		}
	}

	public boolean canUndo() {
		return !mUndoStack.isEmpty();
	}

	public boolean canRedo() {
		return !mRedoStack.isEmpty();
	}

	/**
	 * 撤销最后一笔
	 */
	public void undo() {
		if (canUndo()) {
			IUndoCommand pen = mUndoStack.get(mUndoStack.size() - 1);
			pen.undo();
			mRedoStack.add(mUndoStack.remove(mUndoStack.size() - 1));
			invalidate();
		}
	}

	/**
	 * 恢复最后撤销的一笔
	 */
	public void redo() {
		if (canRedo()) {
			IUndoCommand pen = mRedoStack.get(mRedoStack.size() - 1);
			pen.redo();
			mUndoStack.add(mRedoStack.remove(mRedoStack.size() - 1));
			invalidate();
		}
	}

	/**
	 * 清空所有笔画（清空后不能撤销或恢复）
	 */
	public void clearAllStrokes() {
		clearStack(mUndoStack, true);
		clearStack(mRedoStack, false);
		mCurrentPen = null;
		invalidate();
	}

	/**
	 * Calls the matching delete hook on every pen so each one resets its path, then empties the
	 * list.
	 */
	private static void clearStack(ArrayList<SketchPadPen> stack, boolean undoStack) {
		for (IUndoCommand pen : stack) {
			if (undoStack) {
				pen.onDeleteFromUndoStack();
			} else {
				pen.onDeleteFromRedoStack();
			}
		}
		stack.clear();
	}
}
