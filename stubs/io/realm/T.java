// Stand-in for the generated RealmGame proxy interface: the field setters that RealmGame overrides.
package io.realm;

import java.util.Date;

public interface T {
    void a(boolean featured);

    void a(int position);

    void a(String gameCover);

    void a(Date updatedAt);

    void b(String gameName);

    void b(Date createdAt);

    void c(String gameCoverRemote);

    void f(String notes);

    void h(String gameCoverThumbnail);

    void i(String gameBy);
}
