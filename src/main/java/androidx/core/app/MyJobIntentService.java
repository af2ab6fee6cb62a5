package androidx.core.app;

/**
 * JobIntentService that survives the SecurityException thrown while dequeuing work after the
 * job's permission was revoked (the service was stopped by the system). It sits in the library's
 * package because dequeueWork is package-private there.
 */
public abstract class MyJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
