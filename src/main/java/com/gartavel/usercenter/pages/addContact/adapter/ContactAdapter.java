/*
 * Binds ContactUser rows to the person list item layout: avatar, a level icon picked from the
 * member type, city, team and nickname. The list given to the constructor is stored as the same
 * reference, and addItem and clearItems change it in place and then notify the list view. Rows are
 * reused through an ItemHolder kept as the view's tag.
 */
package com.gartavel.usercenter.pages.addContact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.usercenter.pages.addContact.adapter.model.ContactUser;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	private Context context;
	private List<ContactUser> items;

	public ContactAdapter(Context context, List<ContactUser> users) {
		this.context = context;
		this.items = users;
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the user's id, which OpenProfileListener forwards as the profile to open.
		return items.get(position).getId();
	}

	public void addItem(ContactUser user) {
		items.add(user);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Only a new row is inflated and searched for child views. A recycled row gets its holder
		// back from the tag set here.
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = View.inflate(context, R.layout.fragment_person_list_item, null);
			holder.avatarView = (CustomImageView) findView(R.id.avatar,
					convertView);
			holder.cityView = (TextView) findView(R.id.city, convertView);
			holder.teamView = (TextView) findView(R.id.team, convertView);
			holder.levelIcon = (ImageView) findView(R.id.level_icon,
					convertView);
			holder.nameView = (TextView) findView(R.id.nickname, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ContactUser user = (ContactUser) getItem(position);
		loadAvatar(holder, user);
		setLevelIcon(holder.levelIcon, user.getMemberType());
		holder.cityView.setText("城市: " + user.getCity());
		holder.teamView.setText("舞队: " + user.getTeam());

		holder.nameView.setText(user.getNickname());
		return convertView;
	}

	private void loadAvatar(ItemHolder holder, ContactUser user) {
		String head = user.getAvatarUrl();
		if (StringUtil.isNotEmpty(head)) {
			ImageUtil.displayImage(holder.avatarView, head);
		} else {
			// no avatar url: fall back to a default image by member type
			ImageUtil.displayDefaultAvatar(holder.avatarView, user.getMemberType());
		}
	}

	/**
	 * Member types 0, 1 and 2 each map to their own icon. Any other value clears the image, so a
	 * recycled row does not keep the previous user's icon.
	 */
	private void setLevelIcon(ImageView levelIcon, int type) {
		switch (type) {
		case 0:
			levelIcon.setImageResource(R.drawable.member_icon);
			break;
		case 1:
			levelIcon.setImageResource(R.drawable.mini_member_icon);
			break;
		case 2:
			levelIcon.setImageResource(R.drawable.normal_member_icon);
			break;
		default:
			levelIcon.setImageDrawable(null);
			break;
		}
	}

	private View findView(int id, View target) {
		return target.findViewById(id);
	}

	/**
	 * Empties the list in place, so the rows disappear from the bound list view at once.
	 */
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
}
