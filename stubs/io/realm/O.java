// Stand-in for the generated FavouriteRealm proxy interface: the field setters that FavouriteRealm
// overrides.
package io.realm;

public interface O {
    void a(String categoryCoverRemote);

    void b(String gameCover);

    void b(long createdAt);

    void c(String categoryName);

    void d(String gameName);

    void e(String gameCoverRemote);

    void j(String fileUrl);

    void k(String categoryCover);

    void l(String notes);
}
