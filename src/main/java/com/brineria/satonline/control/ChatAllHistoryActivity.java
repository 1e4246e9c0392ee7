/*
 * Builds a list of the signed-in user's chat conversations, each paired with the matching student
 * record, and lets the user open or delete them. For each conversation that has messages, a
 * background thread posts the user name to a web endpoint and switches back to the UI thread. The
 * result, or the locally stored student record when the response is empty, is added to the shared
 * list. Every added or skipped conversation sends a 200 message to the handler. The handler then
 * sorts the list newest first and posts a 100 message, which rebuilds the adapter.
 */
package com.brineria.satonline.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.dravotra.iteach.app.ability.model.SATEMConversation;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.easemob.adapter.ChatAllHistoryAdapter;
import com.brineria.satonline.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 会话列表
 */
public class ChatAllHistoryActivity extends BaseActivity {
	
	private ListView listView;
	private ChatAllHistoryAdapter adapter;
	/**
	 * Shared by the adapter, the lookup callbacks and the delete handler, and changed only on the
	 * UI thread through runOnUiThread or listeners.
	 */
	private List<SATEMConversation> conversationList = new ArrayList<SATEMConversation>();
	protected StudentBeanDBUtil mStudentBeanDBUtil;
	/**
	 * Counts the 200 messages the handler has received; onCreate resets it before loading starts.
	 */
	private int current_i = 0;
	private Dialog sel_queray;
	
	  protected void onCreate(Bundle arg0) {
	    	super.onCreate(arg0);
	    	setContentView(R.layout.activity_chat_all_history);
	    	BaseApp.newInstance().addActivity(this);
	    	setHeader(0,"会话",-1);
	    	mStudentBeanDBUtil = new StudentBeanDBUtil(this);
	    	listView = (ListView) findViewById(R.id.chat_alllist_history_id);
	    	adapter = new ChatAllHistoryAdapter(this, 1, conversationList);
	    	listView.setAdapter(adapter);
	    	
	    	current_i = 0;
	    	// Loading starts after the adapter is attached to the empty list, so rows appear as
	    	// each lookup finishes.
	    	loadConversationsWithRecentChat();
	    	
	    	listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
				   EMConversation conversation = adapter.getItem(position).getmEMConversation();
					// A long press opens the delete dialog for that row's conversation name and
					// returns true, so no click follows.
					delDialog(conversation.getUserName());
					return true;
				}

	    		
			});
	    	final String cantChatWithYourselfText = getResources().getString(R.string.Cant_chat_with_yourself);
	    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position , long id) {
					EMConversation conversation = adapter.getItem(position).getmEMConversation();
					String username = conversation.getUserName();
					StudentBean mStudentBean = adapter.getItem(position).getmStudentBean();
					// A conversation named after the signed-in user only shows a toast and never
					// opens a chat.
					if (username.equals(BaseApp.newInstance().getUserName()))
						Toast.makeText(ChatAllHistoryActivity.this, cantChatWithYourselfText, Toast.LENGTH_SHORT).show();
					else {
						// 进入聊天页面
						Intent intent = new Intent(ChatAllHistoryActivity.this, ChatActivity.class);
						// Group chats pass chatType 2 and the group id; single chats pass the user
						// id plus the row's student record under "outModel".
						if(conversation.isGroup()){
					          // 群聊
					          intent.putExtra("chatType", 2);
					          intent.putExtra("groupId", username);
					        }else{
					          intent.putExtra("userId", username);
					          Bundle bundle=new Bundle();
							  bundle.putSerializable("outModel", mStudentBean);
							  intent.putExtras(bundle);
					        }
						startActivity(intent);
					}

				}
			});
	    }
	  
	  
	    private void delDialog(final String userId){
	        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
	        View queryView = factory.inflate(R.layout.publish_delitem_dialog, null);
	        // The dialog content is as wide as the display and as tall as its layout needs, and is
	        // anchored to the bottom.
	        ViewGroup.LayoutParams queryDialogParams = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
	        sel_queray = new Dialog(mContext,R.style.sectionDialog2);
	        sel_queray.getWindow().setGravity(Gravity.BOTTOM);
	        sel_queray.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
	        sel_queray.addContentView(queryView, queryDialogParams);
	        sel_queray.show();
	        
	        TextView del_btn = (TextView)queryView.findViewById(R.id.del_dialog_ok_id);
	        TextView cancel_btn = (TextView)queryView.findViewById(R.id.del_dialog_cancel_id);
	        del_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 删除此会话
					EMChatManager.getInstance().deleteConversation(userId);
					try {
						new Thread();
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(conversationList.size() > 0){
						// Walks backward and removes only the first row whose student id equals
						// the numeric user id, so userId must parse as an int.
						for(int i=conversationList.size()-1;i >= 0;i--){
								SATEMConversation mSATEMConversation = conversationList.get(i);
								if(mSATEMConversation.getmStudentBean().getId() == Integer.parseInt(userId)){
									conversationList.remove(i);
									if(i > 0){
										i -- ;
									}
								break;
						  }
					   }
					
				}
					// A new adapter over the same list replaces the old one, which redraws every
					// row.
					adapter =new ChatAllHistoryAdapter(ChatAllHistoryActivity.this, 1,
							conversationList);
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					sel_queray.dismiss();
			}
			});
	        cancel_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					sel_queray.dismiss();
				}
			});
	    }
	  
	/**
	 * Sorts in place, newest last message first; each conversation must have a last message.
	 */
	private void sortConversationByLastChatTime(List<SATEMConversation> conversationList) {
		
		Collections.sort(conversationList, new Comparator<SATEMConversation>() {
			@Override
	        public int compare(final SATEMConversation con1, final SATEMConversation con2) {
					
					EMMessage con2LastMessage = con2.getmEMConversation().getLastMessage();
					EMMessage con1LastMessage = con1.getmEMConversation().getLastMessage();
					// For last-message times 5 and 9 on con1 and con2, it returns 1, so con2 with
					// time 9 is placed first.
					return con2LastMessage.getMsgTime()==con1LastMessage.getMsgTime()?0:
						con2LastMessage.getMsgTime()>con1LastMessage.getMsgTime()?1:-1;
			}
	
		});
	}
	

	public void loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人和群聊
		final Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		if (conversations.size() > 0) {
			for(final EMConversation conversation : conversations.values()){
					// Conversations with no messages, or any conversation when the network is
					// unavailable, are skipped without a 200 message, so no refresh follows for
					// them.
					if (conversation.getAllMessages().size() != 0&&BaseApp.IsNetworkAvailble(mContext)) {
					// A blank or "null" name still sends 200, so the list is re-sorted and redrawn
					// even though nothing is added.
					if(Utility.isEmpty(conversation.getUserName()) || conversation.getUserName() == null ||"null".equals(conversation.getUserName())){
						Message msg = new Message();
						msg.what = 200;
						msg.arg1 = conversations.size();
						converHandler.sendMessage(msg);
						continue;
					}
					// 得到学生Bean
						new Thread(){
							// One thread runs per conversation and they can finish in any order,
							// so list order comes only from the later sort.
							public void run() {
								final BasicNameValuePair id_val = new BasicNameValuePair("id",conversation.getUserName()+"");
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								final String response_str = HttpUtils.postByHttpClient(
										mActivity, URLString.getStudentBeanComment, id_val);
							   // All parsing, database writes and list changes happen on the UI
							   // thread, so conversationList is never changed from the worker
							   // threads.
							   runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (!Utility.isEmpty(response_str)) {
											ResponseBean mResponseBean = JsonUtils.jsonToResponseBean(response_str);
											    // Only return code 100 counts as success; the record
											    // is saved to the local database before the empty
											    // check, and any other code adds nothing and sends
											    // no message.
											    if(!Utility.isEmpty(mResponseBean) && mResponseBean.getReturnCode() == 100){
											    	StudentBean mStudentBean = JsonUtils.getGsonObj().fromJson(mResponseBean.getReturnMess().toString(), StudentBean.class);
													// 插入本地数据库
													mStudentBeanDBUtil.insertAndUpdateStudentBean(mStudentBean);
											    	if(!Utility.isEmpty(mStudentBean)){
															converStudentBean(mStudentBean,conversation,conversations.size());
											        	}
											    }
										} else {
											// An empty response falls back to the local database,
											// looked up by the name parsed as an int.
											StudentBean mStudentBean = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(conversation.getUserName().toString()));
											converStudentBean(mStudentBean,conversation,conversations.size());
										   }
										
									}
								});
								}
						}.start();
				}
			}
		}
	}
	/**
	 * 转换 
	 * @param mStudentBean
	 */
	private void converStudentBean(StudentBean mStudentBean,EMConversation conversation,int size){
		
			// 创建会话对象
			SATEMConversation mSATEMConversation =new SATEMConversation();
			// Each wrapper ties one conversation to its student record; the adapter reads both
			// when drawing a row.
			mSATEMConversation.setmEMConversation(conversation);
			mSATEMConversation.setmStudentBean(mStudentBean);
			conversationList.add(mSATEMConversation);
				
				Message msg = new Message();
				msg.what = 200;
				// arg1 carries the total conversation count, but the handler reads only what.
				msg.arg1 = size;
				converHandler.sendMessage(msg);
	}
	
	private Handler converHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 100:
				adapter = new ChatAllHistoryAdapter(ChatAllHistoryActivity.this, 1,
						conversationList);
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
				break;
				
			// Each completed conversation triggers a fresh sort followed by a rebuild through case
			// 100.
			case 200:
				current_i++;
				// 排序
				sortConversationByLastChatTime(conversationList);
				converHandler.sendEmptyMessage(100);
				break;
			}
		};
		
	};
	@Override
	protected void handleHeaderLeftEvent(View view) {
		finish();
	}
	@Override
	protected void handleHeaderRightEvent(View view) {
	}   
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly and consumes the key; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
