/*
 * Shows the text conversation with one peer through the EMChatManager and sends new text messages
 * to that peer. onCreate takes the peer's username from the id of a serialized StudentBean extra,
 * or else from a "userId" string extra. onResume and every successful send rebuild the shared
 * messages list, which the inner adapter reads directly. Work after a successful send is posted
 * with runOnUiThread before it touches any view.
 */
package com.brineria.satonline.control;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信：与一位同学的会话（环信用户名为学生id）
 */
public class ChatActivity extends BaseActivity {
	private ListView listView;
	private EditText input;
	/**
	 * Peer username, compared with each message's sender in the adapter to choose the side; stays
	 * null when neither extra is present.
	 */
	private String toChatUsername;
	/**
	 * The same list object is handed to the adapter for its whole life, so refresh refills it in
	 * place rather than replacing it.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		BaseApp.newInstance().addActivity(this);
		StudentBean outModel = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			outModel = (StudentBean) bundle.getSerializable("outModel");
		}
		// The serialized StudentBean wins over the "userId" extra; its numeric id, as a string, is
		// the chat username.
		if (outModel != null) {
			toChatUsername = String.valueOf(outModel.getId());
			setHeader(0, outModel.getUserName(), -1);
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			setHeader(0, "私信", -1);
		}
		listView = (ListView) findViewById(R.id.chat_listview_id);
		input = (EditText) findViewById(R.id.chat_input_id);
		// The send button is routed to this activity's onClick, which checks the id before
		// sending.
		findViewById(R.id.chat_send_id).setOnClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Shows the conversation's messages and marks them read. */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		messages.clear();
		// A missing conversation leaves the list empty and the view shows no rows.
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			// Resetting after the messages are copied means the unread count drops only once they
			// are on screen.
			conversation.resetUnreadMsgCount();
		}
		adapter.notifyDataSetChanged();
		// Jumps to the newest row, e.g. index 4 of 5 messages.
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.chat_send_id) {
			sendText(input.getText().toString().trim());
		}
	}

	private void sendText(String content) {
		// Content arrives trimmed, so input of only spaces counts as empty and nothing is sent.
		if (content.length() == 0) {
			dialog("请输入内容");
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// The input is cleared only on success, so text that failed to send stays
						// in the box for another try.
						input.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				dialog("发送失败，请稍后重试");
			}
		});
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page directly, the same as the header's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 对方的消息靠左，自己的靠右 */
	private class MessageAdapter extends BaseAdapter {
		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_chat_item, parent, false);
			}
			EMMessage message = messages.get(position);
			// A message counts as our own whenever its sender is not the peer.
			boolean mine = !toChatUsername.equals(message.getFrom());
			TextView text = (TextView) convertView.findViewById(R.id.chat_item_text_id);
			text.setText(((TextMessageBody) message.getBody()).getMessage());
			text.setBackgroundColor(mine ? 0xFFB8E0FF : 0xFFFFFFFF);
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			return convertView;
		}
	}
}
