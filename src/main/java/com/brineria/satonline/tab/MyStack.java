/*
 * Generic last-in-first-out stack backed by a LinkedList whose head is the top. Push, pop and peek
 * all work on the first element, so index 0 is the top and index 1 is the entry just below it.
 */
package com.brineria.satonline.tab;

import java.util.LinkedList;

public class MyStack<E> {
    protected  LinkedList<E> mList;
    
    public MyStack() {
         this.mList = new LinkedList<E>();
    }

    public boolean isEmpty() {
        return this.mList.isEmpty();
    }
    public E get(int index){
    	if(index>=0 && index < this.size()){
			E object = this.mList.get(index);
			return object;
		}
    	return null;
    }
    public E peek() {
        E object = null;
        if (!this.isEmpty()) {
            object =  this.mList.getFirst(); 
        }
        return object; 
    }
    
    /**
     * Returns null on an empty stack, so a pushed null looks the same as an empty stack.
     */
    public E pop()  {
        E object = null;
        if (!this.mList.isEmpty()) {
            object = this.mList.removeFirst();
            
        }
        return object;
    }
    
    public void push(E object)  {
        this.mList.addFirst(object);
    }
    
    public int size() {
        return this.mList.size();
    }
    
    /**
     * Gives the zero-based distance from the top, or -1 if absent; after push(A), push(B),
     * search(A) is 1.
     */
    public int search(E object) {
        return this.mList.indexOf(object);
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        for (E eInfo : this.mList) {
            sb.append(eInfo);
            sb.append(",\t");
        } 
        
        return sb.toString();
    }
    
    public E getPrev() {
    	if(this.isEmpty()||this.size()<=1){
    		return null;
    	}
        E eInfo = this.mList.get(1);
        return eInfo;
    }
    
    public void clear() {
        this.mList.clear();
    }
    
    /**
     * Unlike get, an out-of-range position throws IndexOutOfBoundsException from the LinkedList.
     */
    public void remove(int position) {
        this.mList.remove(position);
    }
}
