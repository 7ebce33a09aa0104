package help.lixin.authorize.user.context;

/**
 * Holds the signed-in user of the current request; null when nobody is signed in.
 */
public class UserContext {

    private static final ThreadLocal<User> USER = new ThreadLocal<>();

    public static User getUser() {
        return USER.get();
    }

    public static void setUser(User user) {
        USER.set(user);
    }

    public static void clear() {
        USER.remove();
    }
}
