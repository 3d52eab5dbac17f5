/*
 * Models one feed post (id, text, images, creation time) and builds a list of them from a JSON
 * array, passing each post's image array to FeedImage.parseList.
 */
package com.gartavel.dancesquare.post;

import com.gartavel.global.model.FeedImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedCursor {

    private long id;
    private String content;
    private List images;
    private long createDate;

    public void setCreateDate(long createDate){
        this.createDate =createDate;
    }

    public long getCreateDate(){
        return createDate;
    }


    /**
     * Returns null, not an empty list, for a null or empty array. Otherwise it returns one
     * FeedCursor per element, in input order.
     */
    public static ArrayList parseList(JSONArray jsonArray){

        if(jsonArray==null || jsonArray.length()==0) return null;

        ArrayList<FeedCursor> list = new ArrayList();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject object = jsonArray.optJSONObject(i);

            FeedCursor post = new FeedCursor();

            // optLong reads missing numeric keys as 0, so absent fields leave zero values instead
            // of failing.
            post.setId(object.optLong("id"));
            post.setContent(object.optString("content"));
            post.setCreateDate(object.optLong("createDate"));

            JSONArray images = object.optJSONArray("images");
            // An absent or empty images array leaves images null, so callers of getImages must
            // handle null.
            if(images!=null && images.length()>0){

                List plist = FeedImage.parseList(images);

                post.setImages(plist);
            }

            list.add(post);
        }

        return list;
    }

    public void setId(long id){
        this.id=id;
    }

    public void setContent(String content){
        this.content=content;
    }

    public void setImages(List images){
        this.images=images;
    }

    public long getId(){
        return id;
    }

    public String getContent(){
        return content;
    }

    public List getImages(){
        return images;
    }
}
