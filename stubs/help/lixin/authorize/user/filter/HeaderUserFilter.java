/*
 * Stand-in for the sign-in service, which is not part of this program: it takes the signed-in
 * user from the request headers X-User-Id (a number) and X-User-Name. Without X-User-Id there is
 * no user.
 */
package help.lixin.authorize.user.filter;

import help.lixin.authorize.user.context.User;
import help.lixin.authorize.user.context.UserContext;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Puts the user of the request into UserContext and clears it after the request.
 */
@Component
public class HeaderUserFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        String userId = request.getHeader("X-User-Id");
        if (null != userId) {
            User user = new User();
            user.setUserId(Long.valueOf(userId));
            user.setUserName(request.getHeader("X-User-Name"));
            UserContext.setUser(user);
        }
        try {
            filterChain.doFilter(request, response);
        } finally {
            UserContext.clear();
        }
    }
}
