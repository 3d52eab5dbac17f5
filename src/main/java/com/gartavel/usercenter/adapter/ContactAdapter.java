/*
 * Backs a contact list whose rows show a nickname and an avatar. The first row of each group also
 * shows a header holding that entry's getNickNameEn text. Groups are keyed by the upper-cased
 * first character of getNickNameEn, so the list must already be sorted by it for each group to be
 * contiguous. Unless the adapter is read-only, each bound row gets an OpenProfileListener on the
 * avatar and a ChatClickListener on the whole row, both keyed by position.
 */
package com.gartavel.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.CustomImageView;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * These fields are package-private so the click listeners in this package can reach the
     * activity and the current list.
     */
    Activity activity;
    List<ContactEntry> contacts;
    private boolean readOnly = false;
    public ContactAdapter(Activity activity,List<ContactEntry> contacts,boolean readOnly) {
        this.activity = activity;
        this.contacts = contacts;
        this.readOnly = readOnly;
    }

    public ContactAdapter(Activity activity,List<ContactEntry> contacts) {
        this(activity,contacts,false);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so the four findViewById lookups
        // happen once per inflated view.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = View.inflate(activity, R.layout.contact_item, null);
            holder.avatar = (CustomImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.letter = (TextView) convertView.findViewById(R.id.catalog);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        ContactEntry entry = contacts.get(position);
        holder.name.setText(entry.getNickName());
        // The section is the char code of the upper-cased first char of getNickNameEn. That name must be
        // non-empty or charAt throws.
        int section = getSectionForPosition(position);
        // Example: getNickNameEn values "amy", "Anna", "bob" give sections 65, 65, 66, so rows 0
        // and 2 show a header and row 1 hides it. Each check scans the list from the top.
        if (position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(entry.getNickNameEn());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(entry.getAvatar())){
            ImageUtil.displayImage(holder.avatar,entry.getAvatar());
        } else {
            // The default avatar is set explicitly so that a recycled row does not keep the
            // previous contact's image.
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        if (!readOnly){
            holder.avatar.setOnClickListener(new OpenProfileListener(this,position));
            holder.container.setOnClickListener(new ChatClickListener(this,position));
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getNickNameEn();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means that no entry starts with that character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return contacts.get(position).getNickNameEn().toUpperCase().charAt(0);
    }

    public void setContacts(List<ContactEntry> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
