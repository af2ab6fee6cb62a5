/*
 * Process-wide PublishSubject of strings. Subscribers see only values emitted after they
 * subscribe.
 */
package net.quavilin.calories.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class rxShtrihcode {

    public static PublishSubject<String> subject;

    public Observable<String> getCodeObservable() {
        return subject;
    }

    /**
     * Values sent before any instance exists, or after dest(), are dropped.
     */
    public static void setValue(String m_shtihcode) {
        if (subject != null)
            subject.onNext(m_shtihcode);
    }


    public rxShtrihcode() {
        if (subject == null)
            subject = PublishSubject.create();
    }

    public static void dest() {
        subject = null;
    }


}
