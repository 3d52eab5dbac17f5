/*
 * Splits a time-ordered JSON feed into per-day groups and turns each group into a FeedGroup
 * holding its posts as FeedCursor objects. groupByDate builds the JSON groups by the day string
 * from formatDate. parseGroups then walks those groups and parses each list through
 * FeedCursor.parseList.
 */
package com.gartavel.dancesquare.post;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedGroup {

    private long createDate;

    private List list;

    public void setCreateDate(long createDate){
        this.createDate =createDate;
    }

    public void setList(List list){
        this.list=list;
    }

    public List getList(){
        return list;
    }


    public long getCreateDate(){
        return createDate;
    }

    // Groups consecutive items of the same day into {"createDate", "list"} objects.
    public static JSONArray groupByDate(JSONArray jsonArray){

        if(jsonArray==null || jsonArray.length()==0) return null;

        JSONArray array = new JSONArray();

        JSONArray subArray = new JSONArray();

        // Only neighbours are compared, so items out of day order split: days A, A, B, A give
        // three groups, [A, A], [B] and [A].
        for(int i=0;i<jsonArray.length();i++){

            JSONObject object = jsonArray.optJSONObject(i);

            long createDate = object.optLong("createDate");
            String date = formatDate(createDate);
            // subArray is empty only on the first pass; after that it always holds at least one
            // item.
            if(subArray.length()>0) {

                JSONObject last = subArray.optJSONObject(subArray.length()-1);

                String lastDate = formatDate(last.optLong("createDate"));

                if(lastDate.equals(date)){
                    // The group object already in array holds this same subArray, so appending
                    // here grows that group without rewriting it.
                    subArray.put(object);
                }else{
                    subArray = new JSONArray();
                    subArray.put(object);

                    JSONObject res = new JSONObject();
                    try {
                        // A group's createDate is the full timestamp of its first item, not
                        // midnight of that day.
                        res.put("createDate",createDate);
                        res.put("list",subArray);

                        array.put(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                subArray.put(object);
                JSONObject res = new JSONObject();
                try {
                    res.put("createDate",createDate);
                    res.put("list",subArray);

                    array.put(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return array;
    }


    public static ArrayList parseGroups(JSONArray jsonArray){

        JSONArray groups = groupByDate(jsonArray);
        if(groups==null || groups.length()==0) return null;

        ArrayList list = new ArrayList();
        for(int i=0;i<groups.length();i++){

            JSONObject object = groups.optJSONObject(i);
            FeedGroup group = new FeedGroup();
            group.setCreateDate(object.optLong("createDate"));

            // Each group holds at least one item, so parseList returns a list for it rather than
            // null.
            group.setList(FeedCursor.parseList(object.optJSONArray("list")));

            list.add(group);
        }

        return list;
    }

    public static String formatDate(long d){
        // The formatter uses the JVM default time zone, so day boundaries, and with them the
        // grouping, depend on where the code runs. A new formatter per call avoids sharing one
        // SimpleDateFormat across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return  format.format(new Date(d));
    }
}
