// Stand-in for the Parse Android SDK's ParseFile: a file stored on the Parse server, known by its
// name and http URL (decoded from {"__type":"File"} fields).
package com.parse;

public class ParseFile {

    private final String name;
    private final String url;

    /**
     * Holds only a name and URL; there is no data, upload or download as in the real class.
     */
    ParseFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
