// Stand-in for the analytics screen-view hit builder.
package c.c.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class h {

    public h() {
    }

    // Builds the hit.
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
