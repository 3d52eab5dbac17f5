/*
 * Background job started after an account switch. It calls delete on the invite repository. Then,
 * only when the given list has entries, it passes the list to the video repository's replaceAll.
 */
package com.gartavel.usercenter.pages.swichAccout;

import com.gartavel.global.database.DatabaseManager;

import java.util.List;

class SaveHistoryTask
  implements Runnable
{
  final SwichAccoutActivity activity;
  final List list;

  SaveHistoryTask(SwichAccoutActivity activity, List list)
  {
    this.activity = activity;
    this.list = list;
  }

  public void run()
  {
    DatabaseManager.getInstance().getInviteRepository().delete();
    // With an empty history list, replaceAll is never called.
    if(list.size()>0){
    	DatabaseManager.getInstance().getVideoRepository().replaceAll(list);
    }
  }
}
