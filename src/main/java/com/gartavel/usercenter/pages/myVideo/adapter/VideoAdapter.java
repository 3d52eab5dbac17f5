/*
 * Backs a list of VideoItem rows for both the played-videos page and the favourites page, with an
 * edit mode in which each row shows a check box. Selection is kept in two places that move
 * together: each VideoItem's selected flag and the selectedIds list of id strings. setSelectMode
 * applies whole-list commands and rebinds, SelectClickListener toggles single rows, and both
 * report counts through the SelectionListener. deleteSelected drops the chosen rows from the
 * shared list, hands their ids to DeleteVideosTask or RemoveFavoritesTask, and then empties the
 * selection.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.ImageRequestManager;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.TimeUtils;
import com.gartavel.global.util.ThreadUtils;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    /**
     * Video id strings currently ticked, written here and by SelectClickListener; this class
     * checks contains before each of its own adds.
     */
    ArrayList selectedIds = new ArrayList();
    private Context context;
    /**
     * Read only in getView, so a change shows on the next rebind; when false every check box is
     * hidden.
     */
    public Boolean editMode = false;
    /**
     * Fixed reference time taken at construction and passed with every play time to
     * TimeUtils.format, so all rows are formatted against the same moment.
     */
    private long startTime;
    /**
     * Set by setSelectMode and reset to NONE by SelectClickListener; getView forces rows on or off
     * only while it is DELTEALL or DELTENONE.
     */
    SelectMode selectMode = SelectMode.NONE;
    List videos;
    SelectionListener selectionListener;
    private VideoPageType pageType;
    public VideoAdapter(Context context, List videos, SelectionListener selectionListener,VideoPageType type) {
        this.videos = videos;
        this.context = context;
        this.startTime = System.currentTimeMillis();
        this.selectionListener = selectionListener;
        this.pageType = type;
    }
    /**
     * Defaults the page type to PALYVIDEO, which shows the watched-position row.
     */
    public VideoAdapter(Context context, List videos, SelectionListener selectionListener) {
        this(context,videos, selectionListener,VideoPageType.PALYVIDEO);

    }

    /**
     * Applies DELTEALL/DELTENONE to every item and to selectedIds, then rebinds the visible rows.
     */
    public void setSelectMode(SelectMode mode) {
        this.selectMode = mode;
        // NONE only records the mode and rebinds; the two bulk modes also rewrite every item's
        // flag and the id list.
        if (this.videos != null && (mode == SelectMode.DELTEALL || mode == SelectMode.DELTENONE)) {
            for (Object o : this.videos) {
                VideoItem video = (VideoItem) o;
                video.setSelected(mode == SelectMode.DELTEALL);
                // Example: videos a, b, c with selectedIds [b] under DELTEALL: a is added, b is
                // skipped, c is added, giving [b, a, c] with size 3.
                if (mode == SelectMode.DELTEALL) {
                    if (!this.selectedIds.contains(video.getVideoId())) {
                        this.selectedIds.add(video.getVideoId());
                    }
                } else {
                    this.selectedIds.remove(video.getVideoId());
                }
            }
        }
        // Rebinding runs getView for the visible rows, which in edit mode reports the new counts
        // to selectionListener.
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as zero rows.
        return this.videos == null ? 0 : this.videos.size();
    }

    public Object getItem(int position)
    {
        return this.videos.get(position);
    }
    /**
     * Empties the id list, rebinds, then reports a count of 0 with the current list size and mode.
     */
    public void clearSelection() {
        this.selectedIds.clear();
        notifyDataSetChanged();
        this.selectionListener.onSelectionChanged(this.selectedIds.size(), this.videos.size(), this.selectMode);
    }
    public int getSelectedCount() {
        return this.selectedIds.size();
    }
    /**
     * Type 0 deletes the videos from the video repository, and any other value removes them from
     * favourites. Rows are removed through the iterator from this.videos, the same list object the
     * constructor received, so the caller's list shrinks too.
     */
    public void deleteSelected(int type) {
        // 如果该视频在所显示的列表集合里面，那么就需要将其移除
        if (this.selectedIds.size()!=0) {
            Iterator it = this.videos.iterator();
            while (it.hasNext()) {
                VideoItem video = (VideoItem)it.next();
                if (this.selectedIds.contains(video.getVideoId())) {
                    it.remove();
                }
            }

        }
        // The ids are copied into an array before clearSelection empties selectedIds, so the
        // started task keeps its own snapshot. With nothing selected, the list is left untouched
        // and the task receives an empty array.
        String[] arrVideo = (String[])this.selectedIds.toArray(new String[this.selectedIds.size()]);
        Logger.debug(Arrays.toString(arrVideo));
        if(type==0) {
            ThreadUtils.start(new DeleteVideosTask(this, arrVideo));
        } else {
            ThreadUtils.start(new RemoveFavoritesTask(this, arrVideo));
        }
        clearSelection();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VideoItem item = (VideoItem) getItem(i);
        ViewHolder holder;
        // A null view means there is no row to recycle: inflate the layout and cache its children
        // in a new ViewHolder stored as the view's tag. Otherwise, reuse the holder from the tag.
        if (view == null) {
            holder = new ViewHolder(this);
            view = View.inflate(this.context, R.layout.video_list_item, null);
            holder.checkBox = ((ImageView) view.findViewById(R.id.checkBox));
            holder.thumbnail = ((ImageView) view.findViewById(R.id.cover));
            holder.uploadTime = ((TextView) view.findViewById(R.id.uploadTime));
            holder.nameText = ((TextView) view.findViewById(R.id.textView1));
            holder.watchedText = ((TextView) view.findViewById(R.id.watchedTime));
            holder.watchedLayout = ((LinearLayout) view.findViewById(R.id.watchedLayout));
            holder.contentLayout = ((LinearLayout) view.findViewById(R.id.contentLayout));
            view.setTag(holder);
        } else {
            holder =  (ViewHolder) view.getTag();
        }
        // Reassigned on every bind so ThumbnailListener can tell a recycled row from the one it
        // was created for.
        holder.item = ((VideoItem)this.videos.get(i));
        holder.nameText.setText(((VideoItem)this.videos.get(i)).getVideoName());
        holder.uploadTime.setText(TimeUtils.format(item.getPlayTime(), startTime));
        // The check box's tag carries the video id, which SelectClickListener reads back with
        // view.getTag().
        holder.checkBox.setTag(item.getVideoId());
        // Played videos give the content block weight 1 and show the watched position; any other
        // page type gives it weight 2 and hides the watched row.
        if(pageType == VideoPageType.PALYVIDEO) {
            LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  0, 1.0F);
            holder.contentLayout.setLayoutParams(lLayoutParams);
            holder.watchedLayout.setVisibility(View.VISIBLE);
            String time=TimeUtils.format(item.getLastPosition(), 0);
            // A formatter result of "00" is widened to "00:00" for display.
            if(time.equals("00")){time="00:00";}
            holder.watchedText.setText("观看至: " + time);
        } else {
            LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  0, 2.0F);
            holder.contentLayout.setLayoutParams(lLayoutParams);
            holder.watchedLayout.setVisibility(View.GONE);
        }

        if(this.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // In DELTEALL/DELTENONE all ids were already applied in setSelectMode; binding here
            // keeps the row consistent.
            if (this.selectMode == SelectMode.DELTEALL) {
                holder.item.setSelected(true);
                holder.checkBox.setSelected(true);
                if(!this.selectedIds.contains(item.getVideoId())) {
                     this.selectedIds.add(item.getVideoId());
                }
            } else if (this.selectMode == SelectMode.DELTENONE) {
                holder.item.setSelected(false);
                holder.checkBox.setSelected(false);
                if(this.selectedIds.contains(item.getVideoId())) {
                    this.selectedIds.remove(item.getVideoId());
                }
            } else if (holder.item.isSelected()) {
                // In NONE the box mirrors the item's own selected flag, which setSelectMode and
                // SelectClickListener keep current.
                holder.checkBox.setSelected(true);
            }else {
                holder.checkBox.setSelected(false);
            }
            // Called once per bound row in edit mode, so a single rebind can report the same
            // counts several times.
            this.selectionListener.onSelectionChanged(this.selectedIds.size(), this.videos.size(), this.selectMode);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // A fresh listener is attached on each bind so it refers to this holder and its current
        // item.
        holder.checkBox.setOnClickListener(new SelectClickListener(this,holder));
        // Starts a thumbnail load on every bind; a reply that arrives after the row was rebound is
        // dropped by ThumbnailListener's item check.
        ImageRequestManager.getInstance().loadImage(item.getVideoImage(), new ThumbnailListener(this,holder));
        return view;
    }
}
