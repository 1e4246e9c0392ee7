package com.brineria.satonline.sketch.interfaces;

/**
 * An undoable command kept on undo and redo stacks, notified when removed from either.
 */
public interface IUndoCommand {
	/*
	 * undo存在
	 */
	public boolean canUndo();
	/*
	 * redo存在
	 */
	public boolean canRedo();
	public void undo();
	public void redo();
	public void onDeleteFromRedoStack();
	public void onDeleteFromUndoStack();
}
