/*
 * Binds a list of ShowBaseCommentInfo to comment rows in a ListView. getView inflates a row only
 * when there is no view to reuse and keeps its four child views in a CommentHolder tag. It then
 * fills them from the comment at that position, loading the avatar through the shared ImageLoader.
 * The list is kept by reference, not copied, so a caller that changes it must call
 * notifyDataSetChanged for the rows to follow.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.ShowBaseCommentInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.URLString;

import java.util.List;

/**
 * 答题页解析下方的评论列表：头像、昵称、评论内容和时间（行布局同评论页 layout_commentinfo_item）。
 */
public class Practice_Common_Adapter extends BaseAdapter {

	private List<ShowBaseCommentInfo> list;
	private LayoutInflater inflater;

	public Practice_Common_Adapter(List<ShowBaseCommentInfo> list, Activity activity) {
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a comment when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_commentinfo_item, parent, false);
			holder = new CommentHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.comment_pic_id);
			holder.nickname = (TextView) convertView.findViewById(R.id.comment_nickname_id);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content_id);
			holder.date = (TextView) convertView.findViewById(R.id.comment_time_id);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		ShowBaseCommentInfo info = list.get(position);
		String photoPath = info.getStudentPic();
		// A reused row may still show the previous comment's avatar, so the default image is set
		// first and stays when the comment has no photo path.
		holder.pic.setImageResource(R.drawable.usertop);
		// A null or empty path keeps the default image. A path already beginning with "http",
		// https included, is used as it is.
		if (photoPath != null && photoPath.length() > 0) {
			// 相对路径加上服务器地址
			if (!photoPath.startsWith("http")) {
				photoPath = URLString.SATONLINE_URI + photoPath;
			}
			ImageLoader.getInstance().displayImage(photoPath, holder.pic);
		}
		holder.nickname.setText(info.getShowStudentName());
		holder.content.setText(info.getCommentContent());
		holder.date.setText(info.getShowCommentTime());
		return convertView;
	}

	private static class CommentHolder {
		ImageView pic;
		TextView nickname;
		TextView content;
		TextView date;
	}
}
