// Stand-in for the Parse Android SDK's GetCallback: receives a query's first result on the main
// thread.
package com.parse;

public interface GetCallback<T extends ParseObject> {
    void done(T object, ParseException e);
}
