/*
 * Plain holder for a signed-in user's numeric id and name. UserContext keeps one per request
 * thread, and nothing here checks either value.
 */
package help.lixin.authorize.user.context;

/**
 * The signed-in user.
 */
public class User {

    private Long userId;

    private String userName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
