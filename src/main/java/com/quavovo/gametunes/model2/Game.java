/*
 * Server-side game record exposing its name, author, legal URL, list position and two cover
 * sources through typed getters.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("Game")
public class Game extends ParseObject {

    public String getGameBy() {
        return getString("gameBy");
    }


    /**
     * The cover as a file stored with the record; getGameCoverRemote below is a separate string
     * field.
     */
    public ParseFile getGameCover() {
        return getParseFile("gameCover");
    }


    public String getGameCoverRemote() {
        return getString("gameCoverRemote");
    }


    public String getGameLegalUrl() {
        return getString("gameLegalUrl");
    }


    public String getGameName() {
        return getString("gameName");
    }


    /**
     * Parse's getInt yields 0 when position is absent.
     */
    public int getPosition() {
        return getInt("position");
    }


}
