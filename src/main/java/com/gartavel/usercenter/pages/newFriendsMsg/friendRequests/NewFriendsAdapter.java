/*
 * Backs the new-friends list. Each row shows an invitation's avatar and nickname, plus an action
 * button whose look follows the invitation's status. getView binds the rows and attaches per-row
 * listeners for opening the user, deleting by long press and agreeing. agreeFriend is reached
 * through the agree confirm listener: it shows a progress dialog and sends the agree request, and
 * AddFriendCallback handles the reply. The context and store fields are package-visible so those
 * listeners and tasks can reach them.
 */
package com.gartavel.usercenter.pages.newFriendsMsg.friendRequests;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.database.InviteRepository;
import com.gartavel.global.enums.GenderType;
import com.gartavel.global.model.InviteEntry;
import com.gartavel.global.model.InviteStatus;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.CustomImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsAdapter extends ArrayAdapter {

    /**
     * Used for inflating rows, reading resources, building dialogs and starting activities. The
     * agree callback casts it to Activity, so it must be one.
     */
    Context context;
    /**
     * Invite repository that AgreeSuccessTask writes the new status into.
     */
    InviteRepository store;

    public NewFriendsAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        store = DatabaseManager.getInstance().getInviteRepository();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // View-holder pattern: a new row is inflated and its child views looked up once, then
        // cached in the tag. A recycled row reuses that cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.list_item_new_friends, null);
            viewHolder.avatar = (CustomImageView) convertView
                    .findViewById(R.id.avatar_image_view);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.name_text_view);
            viewHolder.actionButton = (Button) convertView
                    .findViewById(R.id.action_button);
            viewHolder.panel = (LinearLayout) convertView
                    .findViewById(R.id.info_panel);
            viewHolder.infoView = (TextView) convertView
                    .findViewById(R.id.info_text_view);
            viewHolder.row = (LinearLayout) convertView.findViewById(R.id.row);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Items are cast to InviteEntry, so the list must hold only InviteEntry objects.
        InviteEntry msg = (InviteEntry) getItem(position);
        if (msg != null) {
            Logger.debug("msg= " + msg.toString());
            // The info panel is hidden on every bound row.
            viewHolder.panel.setVisibility(View.GONE);
            // An empty avatar URL falls back to the default image for the Default gender.
            if (StringUtil.isNotEmpty(msg.getAvatar())) {
                ImageUtil.loadImage(viewHolder.avatar, msg.getAvatar());
            } else {
                ImageUtil.loadDefaultImage(viewHolder.avatar, GenderType.Default.ordinal());
            }
            viewHolder.nameView.setText(msg.getNickName());
            // Status is stored as an enum ordinal, so it is compared against ordinal() values.
            if (msg.getStatus() == InviteStatus.AGREED.ordinal()) {
                // Agreed: green label, no background and a disabled button, matching what
                // AgreeSuccessTask sets after a live agree.
                viewHolder.actionButton.setText("已同意");
                viewHolder.actionButton.setTextColor(context.getResources()
                        .getColor(R.color.GrassGreen));
                viewHolder.actionButton.setBackgroundDrawable(null);
                viewHolder.actionButton.setEnabled(false);
            } else if (msg.getStatus() == InviteStatus.BEINVITEED.ordinal()) {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText("同意");
                // A recycled row may have shown an agreed invitation: undo its plain, disabled look.
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setTextColor(Color.WHITE);
                viewHolder.actionButton.setBackgroundResource(R.drawable.new_friends_agree_bg);
                // Listeners are recreated on each bind, so a recycled row acts on the invitation
                // it now shows, not on the one it showed before.
                viewHolder.actionButton.setOnClickListener(new AgreeClickListener(this, viewHolder, msg));
            }
            viewHolder.row.setOnClickListener(new UserClickListener(this, msg));
            viewHolder.row.setOnLongClickListener(new DeleteLongClickListener(this, msg));
        }
        return convertView;
    }


    /**
     * Shows a progress dialog that outside taps cannot close, then posts the invitation's id as
     * userId to the agree endpoint. Each callback path closes that dialog, and a success also
     * restyles the given button.
     */
    final void agreeFriend(Button button, InviteEntry inivte) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在添加，请稍后");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        VolleyRequester requester = new VolleyRequester(context,
                new AddFriendCallback(this, dialog, button, inivte));
        try {
            JSONObject object = new JSONObject();
            object.put("userId", inivte.getId());
            requester.requestQuietly("addfriend", "/userFriend/agreeAsFriend.do",
                    object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
