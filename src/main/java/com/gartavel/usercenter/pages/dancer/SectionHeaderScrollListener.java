/*
 * Scroll listener that keeps a floating section header above the contact list. It labels the
 * header with the key of the section at the top row. When the next row starts a new section, it
 * slides the header up so that row pushes the header out. It keeps lastScrollPosition in the
 * activity between calls.
 */
package com.gartavel.usercenter.pages.dancer;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;

import com.gartavel.global.model.ContactEntry;

class SectionHeaderScrollListener implements AbsListView.OnScrollListener {
    final DancersActivity activity;

    SectionHeaderScrollListener(DancersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // List positions count the list headers first; contacts are indexed without them.
        firstVisibleItem = Math.max(0, firstVisibleItem - activity.listView.getHeaderViewsCount());

        // Nothing is updated with fewer than two contacts, because the next row is read below.
        if (activity.contacts.size() > 1) {

            int section = activity.getSectionForPosition(firstVisibleItem);
            int nextSection = activity.getSectionForPosition(firstVisibleItem + 1);
            int nextSecPosition = activity.getPositionForSection(+nextSection);

            // Set the list section head.
            if (firstVisibleItem != activity.lastScrollPosition) {
                // The header returns to its resting place and is relabelled only when the top row
                // changes. The label is the full key of the first contact in that section.
                MarginLayoutParams params = (MarginLayoutParams) activity.sectionHeader.getLayoutParams();
                params.topMargin = 0;
                activity.sectionHeader.setLayoutParams(params);
                activity.sectionHeaderText.setText(((ContactEntry) activity.contacts.get(activity
                        .getPositionForSection(section))).getNickNameEn());
            }

            // Set the floating head.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = activity.sectionHeader.getHeight();
                    int bottom = childView.getBottom();
                    MarginLayoutParams params = (MarginLayoutParams) activity.sectionHeader
                            .getLayoutParams();
                    // Example: with a 40px header and the top row's bottom at 25px, topMargin
                    // becomes -15, which moves the header up by 15px.
                    if (bottom < titleHeight) {
                        float pushedDistance = bottom - titleHeight;
                        params.topMargin = (int) pushedDistance;
                        activity.sectionHeader.setLayoutParams(params);
                    } else {
                        // Once the row clears the header, the margin is reset to 0 only if it had
                        // moved, which avoids a needless layout request.
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            activity.sectionHeader.setLayoutParams(params);
                        }
                    }
                }
            }
            activity.lastScrollPosition = firstVisibleItem;
        }
    }
}
