// Stand-in for SMSSDK's EventHandler: what SMSSDK tells of each event, from a worker thread.
package cn.smssdk;

public abstract class EventHandler {

	public abstract void afterEvent(int event, int result, Object data);
}
