package com.brineria.satonline.easemob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.SATEMConversation;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.easemob.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表的适配器：每行显示对方头像、名字、最后一条消息、时间和未读条数。
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<SATEMConversation> {

	private final LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<SATEMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_chat_history_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_history_avatar_id);
			holder.name = (TextView) convertView.findViewById(R.id.chat_history_name_id);
			holder.message = (TextView) convertView.findViewById(R.id.chat_history_message_id);
			holder.time = (TextView) convertView.findViewById(R.id.chat_history_time_id);
			holder.unread = (TextView) convertView.findViewById(R.id.chat_history_unread_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SATEMConversation item = getItem(position);
		EMConversation conversation = item.getmEMConversation();
		StudentBean student = item.getmStudentBean();

		// 没有学生资料时显示环信用户名
		holder.name.setText(student != null ? student.getUserName() : conversation.getUserName());
		holder.avatar.setImageResource(R.drawable.usertop);
		if (student != null && student.getPicPath() != null && student.getPicPath().length() > 0) {
			String picPath = student.getPicPath();
			if (!picPath.startsWith("http")) {
				picPath = URLString.SATONLINE_URI + picPath;
			}
			ImageLoader.getInstance().displayImage(picPath, holder.avatar);
		}

		int unread = conversation.getUnreadMsgCount();
		holder.unread.setText(String.valueOf(unread));
		holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			holder.message.setText(CommonUtils.getMessageDigest(lastMessage, getContext()));
			holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastMessage.getMsgTime())));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unread;
	}
}
