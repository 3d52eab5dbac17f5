/*
 * Tests ContactDao, obtained here from getDownloadRepository, as the store of one account's friend
 * list. setUp fixes uid 7 and empties the list, so each test starts from nothing. One test checks
 * that a second replaceAll fully replaces the first, even after another repository has written to
 * the database in between, and that the lookups by username and id read the new rows. The other
 * test checks that a sync with an unstorable contact leaves the earlier list as it was.
 */
package com.gartavel.global.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.VideoRecord;
import com.gartavel.global.session.AppSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friends list (DancersActivity, chat names, push handlers) kept in the contact table. */
@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest {

    private ContactDao dao;

    private static ContactEntry contact(long id, String username, String nickName, String avatar) {
        ContactEntry entry = new ContactEntry();
        entry.setId(id);
        entry.setUsername(username);
        entry.setNickName(nickName);
        entry.setAvatar(avatar);
        return entry;
    }

    /**
     * The DAO returns a raw List, so each element is cast to ContactEntry before its username is
     * read.
     */
    private static List<String> usernames(List contacts) {
        List<String> names = new ArrayList<>();
        for (Object o : contacts) {
            names.add(((ContactEntry) o).getUsername());
        }
        return names;
    }

    @Before
    public void setUp() {
        AppSession.getInstance().setUid(7);
        dao = DatabaseManager.getInstance().getDownloadRepository();
        // Replacing the list with an empty one clears any rows an earlier test left for uid 7.
        dao.replaceAll(new ArrayList());
    }

    @Test
    public void replaceAllReplacesTheListAndLooksNamesUp() {
        dao.replaceAll(Arrays.asList(contact(1, "hx1", "张三", "a1"), contact(2, "hx2", "Bob", "a2")));
        // Another repository closes its database in between; the next sync still has to land.
        VideoRecord favorite = new VideoRecord();
        favorite.setVideoId("v1");
        DatabaseManager.getInstance().getContactRepository().addFavorite(favorite);
        // hx1 is missing from this list, so it must disappear. hx3 has no nickname or avatar and
        // is still accepted.
        dao.replaceAll(Arrays.asList(contact(2, "hx2", "Bob", "a2"), contact(3, "hx3", null, null)));

        List all = dao.getAllContacts();
        assertEquals(Arrays.asList("hx2", "hx3"), usernames(all));
        assertEquals("Bob", dao.getNicknameByUsername("hx2"));
        assertEquals("a2", dao.getAvatarByUsername("hx2"));
        assertEquals(Long.valueOf(2), dao.getContactByUsername("hx2").getId());
        assertEquals("hx2", dao.getUsernameById(2));
        // The lookup for the removed hx1 yields null rather than its old nickname.
        assertNull(dao.getNicknameByUsername("hx1"));
    }

    @Test
    public void aSyncThatFailsKeepsThePreviousList() {
        dao.replaceAll(Arrays.asList(contact(1, "hx1", "张三", "a1")));
        // a friend without a chat name can't be stored, so the whole sync is dropped
        dao.replaceAll(Arrays.asList(contact(2, "hx2", "Bob", "a2"), contact(3, null, "Ann", null)));
        assertEquals(Arrays.asList("hx1"), usernames(dao.getAllContacts()));
    }
}
