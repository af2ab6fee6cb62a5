/*
 * Process-wide ReplaySubject of Prod held in a static field. Late subscribers receive every value
 * pushed since the subject was created; dest() starts a fresh history.
 */
package net.quavilin.calories.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import net.quavilin.calories.obj.Prod;

public class rxProd {

    private volatile static ReplaySubject<Prod> subject;

    /**
     * Returns null after dest() until the constructor or setValue recreates the subject.
     */
    public Observable<Prod> getProdObservable() {
        return subject;
    }

    public static void setValue(Prod m_ProdHead) {
        if (subject == null)
            subject = ReplaySubject.create();

        subject.onNext(m_ProdHead);
    }

    public rxProd() {
        if (subject == null)
            subject = ReplaySubject.create();
    }


    public static void dest() {
        subject = null;
    }


}
