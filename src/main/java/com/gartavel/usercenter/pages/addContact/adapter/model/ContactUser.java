package com.gartavel.usercenter.pages.addContact.adapter.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One user of a /search/users.do result. The keys are the ones the other user JSON of the app
 * uses: id, userName, headPic, address, danceTeamName, plus memberType (0 member, 1 mini, 2
 * normal).
 */
public class ContactUser {
	private long id;
	private String nickname;
	private String avatarUrl;
	private String city;
	private String team;
	private int memberType;

	public static ContactUser fromJson(JSONObject json) {
		ContactUser user = new ContactUser();
		user.id = json.optLong("id");
		user.nickname = json.optString("userName");
		user.avatarUrl = json.optString("headPic");
		user.city = json.optString("address", "暂无");
		user.team = json.optString("danceTeamName", "暂无");
		user.memberType = json.optInt("memberType");
		return user;
	}

	/**
	 * The list is a fresh ArrayList, so the adapter can add to it and clear it.
	 */
	public static List<ContactUser> fromJsonArray(JSONArray array) {
		List<ContactUser> users = new ArrayList<ContactUser>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json != null) {
				users.add(fromJson(json));
			}
		}
		return users;
	}

	public long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCity() {
		return city;
	}

	public String getTeam() {
		return team;
	}

	public int getMemberType() {
		return memberType;
	}
}
