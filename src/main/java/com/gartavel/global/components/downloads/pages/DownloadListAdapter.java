/*
 * Binds each Moment in the list to a DownloadItem row, showing title, thumbnail, total size,
 * status text and progress, and keeps selection in each Moment's favorite flag. bindView reads the
 * status from getGendar and, for paused or running tasks, refreshes the downloaded byte count from
 * a temporary file. It then picks the progress drawable and switches between the size/status
 * layout and the error layout. getKey and resumeWaitingTasks rewrite statuses in place and return
 * the getUserName values of the tasks they changed, for the activity to pass to its services. The
 * selection methods set the favorite flag, which bindView copies into each row's checkbox.
 */
package com.gartavel.global.components.downloads.pages;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.R;
import com.gartavel.global.adapter.ItemAdapter;
import com.gartavel.global.model.Moment;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadListAdapter extends ItemAdapter {

    /**
     * Height in pixels, from DeviceUtil.dpToPx for 24dp, given to the status container whenever
     * the size/status layout is shown.
     */
    private int itemHeight;
    private Context context;
    /**
     * When true, bindView shows each row's checkbox; showSelection sets it and hideSelection
     * clears it.
     */
    private boolean selectMode;
    /**
     * Handed to every DownloadItem on each bind, so recycled rows pick up whatever listener is
     * current; set through setSelectListener2.
     */
    private DownloadSelectListener selectListener;

    public DownloadListAdapter(Context context, int layoutResId,
                               List items) {
        super(context, layoutResId, items);
        this.context = context;
        this.itemHeight = DeviceUtil.dpToPx(context, 24.0F);
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        if (view instanceof DownloadItem) {
            ((DownloadItem) view).setSelectListener(this.selectListener);
            ViewHolder holder;
            // A tagged view reuses its holder; an untagged view gets a fresh holder whose child
            // views are looked up by id.
            if (view.getTag() == null) {
                holder = new ViewHolder(this);
                holder.thumbnail = (NetworkImageView) view
                        .findViewById(R.id.video_thumbnail);
                holder.titleView = (TextView) view
                        .findViewById(R.id.download_title);
                holder.sizeView = (TextView) view
                        .findViewById(R.id.download_size_text);
                holder.statusView = (TextView) view
                        .findViewById(R.id.download_status_text);
                holder.progressBar = (ProgressBar) view
                        .findViewById(R.id.download_progress);
                holder.errorView = (TextView) view
                        .findViewById(R.id.download_error_message);
                holder.checkBox = (CheckBox) view
                        .findViewById(R.id.download_checkbox);
                holder.container = (RelativeLayout) view
                        .findViewById(R.id.download_statuses);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Moment task = (Moment) getEntry(position);
            holder.task = task;
            ((DownloadItem) view).setDownloadId(task.getId());

            // The title comes from getHeadPic and falls back to the unknown string when empty.
            String title = task.getHeadPic();
            if (StringUtil.isEmpty(title)) {
                title = context.getString(R.string.unknown);
            }

            holder.titleView.setText(title);

            holder.thumbnail.setVisibility(View.VISIBLE);
            // Both branches set the same default image and scale type; passing a null URL to
            // NetworkImageView cancels any load left from a recycled row and shows the default
            // image.
            if (StringUtil.isNotEmpty(task.getAvatar())) {
                holder.thumbnail
                        .setDefaultImageResId(R.drawable.img_default);
                holder.thumbnail
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnail.setImageUrl(task.getAvatar(), ImageLoader
                        .getInstance().getImageLoader());
            } else {
                holder.thumbnail
                        .setDefaultImageResId(R.drawable.img_default);
                holder.thumbnail
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnail.setImageUrl(null, ImageLoader
                        .getInstance().getImageLoader());
            }

            int status = task.getGendar();
            // For statuses 100 and 102, the size of the file at location + ".download" replaces
            // createDate, the downloaded size. If the file is missing, the stored value stays.
            if (status == 100 || status == 102) {
                File tempFile = new File(task.getLocation() + ".download");
                if (tempFile.exists()) {
                    task.setCreateDate(tempFile.length());
                }
            }

            // visitDate holds the total bytes and createDate the downloaded bytes.
            long totalSize = task.getVisitDate();
            long currentSize = task.getCreateDate();
            // E.g. a total of 4000 and a current of 1000 gives progress 25.
            int progress = calcProgress(totalSize, currentSize);

            // Status 101, shown with the waiting text, gets an indeterminate bar, so its numeric
            // progress is not displayed as a fraction.
            boolean indeterminate = status == 101;

            holder.progressBar.setIndeterminate(indeterminate);
            holder.progressBar.setProgress(progress);
            // The size text shows the total, not the downloaded amount; only the bar reflects the
            // current bytes.
            holder.sizeView.setText(formatSize(totalSize));
            holder.statusView.setText(context.getString(statusToText(status)));

            // Status 102 (running text) uses its own progress drawable; every other status uses the
            // default one.
            if (status == 102) {
                holder.progressBar.setProgressDrawable(context.getResources()
                        .getDrawable(R.drawable.progressbar_draw_progress));
            } else {
                holder.progressBar.setProgressDrawable(context.getResources()
                        .getDrawable(R.drawable.progressbar_draw));
            }
            // 104 hides the bar but keeps size and status text; 103 hides the bar and shows only
            // the error view, filled with the formatted total; every other status shows the bar
            // with size and status.
            if (status == 104) {
                holder.progressBar.setVisibility(View.GONE);
                applyStatusLayout(holder, true);
            } else if (status == 103) {
                holder.progressBar.setVisibility(View.GONE);
                applyStatusLayout(holder, false);
                String errorMessage = formatSize(totalSize);
                holder.errorView.setText(errorMessage);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                applyStatusLayout(holder, true);
            }

            // The checkbox mirrors the favorite flag, which the selection methods use as the
            // selected marker.
            holder.checkBox.setChecked(task.isFavorite());

            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Any negative size, e.g. -1, gives an empty string; zero and above go through
     * Formatter.formatFileSize.
     */
    private String formatSize(long currentSize) {
        return currentSize >= 0 ? Formatter.formatFileSize(context,
                currentSize) : "";
    }

    /**
     * 切换大小/状态文字与错误信息的显示
     */
    private void applyStatusLayout(ViewHolder holder, boolean completedState) {
        // true shows size and status and pins the container to itemHeight; false shows only the
        // error view and gives the container MATCH_PARENT height.
        if (completedState) {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.errorView.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
            lp.height = itemHeight;
            holder.container.setLayoutParams(lp);
        } else {
            holder.sizeView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.container.setLayoutParams(lp);
        }
    }

    /**
     * 计算完成度百分比
     *
     * @param totalBytes   总文件大小
     * @param currentBytes 已下载的文件大小
     */
    public int calcProgress(long totalBytes, long currentBytes) {
        // A total of zero or less returns 0 and so avoids dividing by zero. The product is
        // computed in long, so large byte counts don't overflow before the division, e.g. 1000 of
        // 4000 gives 100000 / 4000 = 25. The result exceeds 100 if current is above total.
        if (totalBytes <= 0) {
            return 0;
        } else {
            return (int) ((currentBytes * 100) / totalBytes);
        }
    }

    /**
     * 下载状态对应的文字资源
     */
    private int statusToText(int status) {
        // Any status other than 100 to 102 and 104, such as 103, falls back to the unknown text.
        int statusText = R.string.download_status_unknown;
        switch (status) {
            case 100:
                statusText = R.string.download_status_paused;
                break;
            case 101:
                statusText = R.string.download_status_waiting;
                break;
            case 102:
                statusText = R.string.download_status_running;
                break;
            case 104:
                statusText = R.string.download_status_failed;
                break;
        }
        return statusText;
    }

    /**
     * Each task in status 100 or 101 is switched to 102 in place and its getUserName value
     * collected; tasks in any other status are skipped, so the list can be empty. The caller must
     * call notifyDataSetChanged to show the new statuses.
     */
    public ArrayList getKey() {
        ArrayList<String> videoIds = new ArrayList<String>();
        int count = getCount();
        for (int p = 0; p < count; p++) {
            Moment task = (Moment) getEntry(p);
            int status = task.getGendar();

            if (status == 100 || status == 101) {
                task.setGendar(102);
                videoIds.add(task.getUserName());
            }
        }
        return videoIds;
    }

    /**
     * Each task in status 102 is set back to 100 and its getUserName value collected; other
     * statuses stay as they are. E.g. statuses 100, 102, 101 yield one id and become 100, 100,
     * 101.
     */
    public ArrayList resumeWaitingTasks() {
        int count = getCount();
        ArrayList<String> videoIds = new ArrayList<String>();
        for (int p = 0; p < count; p++) {
            Moment task = (Moment) getEntry(p);
            if (task.getGendar() == 102) {
                task.setGendar(100);
                videoIds.add(task.getUserName());
            }
        }
        return videoIds;
    }

    /**
     * 显示可以选择下载条目的checkbox
     */
    public void showSelection(Set selectedIds) { // 传递进来的也有id
        this.selectMode = true;
        // Selection mode turns on even for a null or empty set, in which case the favorite flags
        // keep their current values instead of being cleared. contains compares against the boxed
        // getId value, so the set must hold the same type.
        if (selectedIds != null && selectedIds.size() > 0) {
            int count = getCount();
            for (int p = 0; p < count; p++) {
                Moment task = (Moment) getEntry(p);
                if (selectedIds.contains(task.getId())) {
                    task.setFavorite(true);
                } else {
                    task.setFavorite(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void hideSelection() {
        this.selectMode = false;
        notifyDataSetChanged();
    }

    /**
     * Clears and then adds all given items, so the list order follows the argument.
     */
    public void setItems(ArrayList items) {
        clearItems();
        addAllItems((Collection) items);
    }

    /**
     * Collects the getUserName values of rows whose id is in the set, in list order, then removes
     * every selected id from the adapter through removeItemsByKey. The collection loop must run
     * first, because the removal loop drops those rows. A null set returns an empty list and
     * removes nothing; null ids are skipped.
     */
    public ArrayList getSelectedUrls(Set selectedIds) {
        ArrayList<String> videoIds = new ArrayList<String>();
        if (selectedIds != null) {
            int count = getCount();
            for (int p = 0; p < count; p++) {
                Moment task = (Moment) getEntry(p);
                if (task == null)
                    continue;
                if (selectedIds.contains(task.getId())) {
                    videoIds.add(task.getUserName());
                }
            }
            for (Iterator it = selectedIds.iterator(); it.hasNext(); ) {
                Long id = (Long) it.next();
                if (id == null)
                    continue;
                removeItemsByKey(id);
            }
        }
        return videoIds;
    }

    /**
     * Sets every task's favorite flag to the argument and returns a new set of all ids when
     * selecting, or an empty set when deselecting; callers store it as the current selection.
     */
    public Set selectAll(boolean selected) {
        Set selectedIds = new HashSet();
        int count = getCount();
        for (int p = 0; p < count; p++) {
            Moment task = (Moment) getEntry(p);
            task.setFavorite(selected);
            if (selected) {
                selectedIds.add(task.getId());
            }
        }
        return selectedIds;
    }

    public void setItemSelected(long taskId, boolean selected) {
        Moment task = findById(taskId);
        if (task != null) {
            task.setFavorite(selected);
        }
    }

    /**
     * Linear search that skips null entries and tasks with a null id; returns null when no id
     * matches.
     */
    private Moment findById(long id) {
        int count = getCount();
        for (int p = 0; p < count; p++) {
            Moment task = (Moment) getEntry(p);
            if (task != null && task.getId() != null
                    && task.getId().longValue() == id) {
                return task;
            }
        }
        return null;
    }

    /**
     * Only clears the flags without calling notifyDataSetChanged, so the caller must refresh the
     * rows to update the checkboxes.
     */
    public void clearSelection() {
        int count = getCount();
        for (int p = 0; p < count; p++) {
            Moment task = (Moment) getEntry(p);
            task.setFavorite(false);
        }
    }

    /**
     * Takes effect only for rows bound after the call, since bindView hands the listener to each
     * row.
     */
    public void setSelectListener2(DownloadSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
