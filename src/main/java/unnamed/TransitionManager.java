/*
 * Defers a transition on a scene root until the root's next pre-draw. beginDelayedTransition
 * records the root in the static pending list, calls c0 on each transition listed for that root in
 * the running map, and attaches a ViewTreeListener. onPreDraw then takes the root off the pending
 * list, adds the transition to the running map with a listener whose e removes it again, and calls
 * r and d0 on it. If the root detaches first, the pending entry is dropped and h0 runs on each
 * running transition. The running map is per thread, while the pending list is shared.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {

    /**
     * Used when beginDelayedTransition gets null. Only its clone is registered and run, so this
     * shared instance is never added to the running map.
     */
    public static bg sDefaultTransition = new qf();

    /**
     * Held weakly, so the map may be collected. getRunningTransitions then starts an empty map,
     * and entries recorded before are gone.
     */
    public static ThreadLocal<WeakReference<n4<ViewGroup, ArrayList<bg>>>> sRunningTransitions =
            new ThreadLocal<WeakReference<n4<ViewGroup, ArrayList<bg>>>>();

    public static ArrayList<ViewGroup> sPendingTransitions = new ArrayList<ViewGroup>();

    public static void beginDelayedTransition(final ViewGroup sceneRoot, bg transition) {
        // A root that is already pending is skipped, so a second call before the next pre-draw
        // keeps the first transition and ignores the new one.
        if (!sPendingTransitions.contains(sceneRoot) && ja.N(sceneRoot)) {
            sPendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = sDefaultTransition;
            }
            // The clone, not the argument, is what gets passed to r and registered with the
            // listener.
            final bg transitionClone = transition.clone();

            endExistingTransitions(sceneRoot, transitionClone);

            ag.c(sceneRoot, null);

            addViewTreeListeners(sceneRoot, transitionClone);
        }
    }

    public static n4<ViewGroup, ArrayList<bg>> getRunningTransitions() {
        WeakReference<n4<ViewGroup, ArrayList<bg>>> runningTransitions =
                sRunningTransitions.get();
        if (runningTransitions != null) {
            n4<ViewGroup, ArrayList<bg>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        // Reached on a thread's first call, or after the earlier map was collected.
        n4<ViewGroup, ArrayList<bg>> transitions =
                new n4<ViewGroup, ArrayList<bg>>();
        runningTransitions = new WeakReference<n4<ViewGroup, ArrayList<bg>>>(transitions);
        sRunningTransitions.set(runningTransitions);
        return transitions;
    }

    public static void addViewTreeListeners(ViewGroup sceneRoot, bg transition) {
        if (transition == null || sceneRoot == null) {
            return;
        }
        ViewTreeListener listener = new ViewTreeListener(transition, sceneRoot);
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public static void endExistingTransitions(ViewGroup sceneRoot, bg transitionClone) {
        // Only the calling thread's map is consulted, so transitions recorded on another thread
        // are not touched.
        ArrayList<bg> currentTransitions = getRunningTransitions().get(sceneRoot);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            for (bg running : currentTransitions) {
                running.c0(sceneRoot);
            }
        }
        if (transitionClone != null) {
            transitionClone.r(sceneRoot, true);
        }
        ag scene = ag.b(sceneRoot);
        if (scene != null) {
            scene.a();
        }
    }

    public static class ViewTreeListener
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public bg mTransition;
        public ViewGroup mSceneRoot;

        public ViewTreeListener(bg transition, ViewGroup sceneRoot) {
            this.mTransition = transition;
            this.mSceneRoot = sceneRoot;
        }

        /**
         * Both callbacks call this first, so whichever of pre-draw or detach arrives first also
         * cancels the other.
         */
        public final void removeListeners() {
            mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            mSceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();
            // No longer pending: let the frame proceed without starting anything.
            if (!sPendingTransitions.remove(mSceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final n4<ViewGroup, ArrayList<bg>> runningTransitions =
                    getRunningTransitions();
            ArrayList<bg> currentTransitions = runningTransitions.get(mSceneRoot);
            ArrayList<bg> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<bg>();
                runningTransitions.put(mSceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before mTransition is added, so the h0 loop below covers only the earlier
                // transitions and is unaffected when the end listener edits the live list.
                previousRunningTransitions = new ArrayList<bg>(currentTransitions);
            }
            currentTransitions.add(mTransition);
            mTransition.b(new cg() {
                @Override
                public void e(bg transition) {
                    ArrayList<bg> currentTransitions = runningTransitions.get(mSceneRoot);
                    currentTransitions.remove(transition);
                    transition.e0(this);
                }
            });
            mTransition.r(mSceneRoot, false);
            if (previousRunningTransitions != null) {
                for (bg previous : previousRunningTransitions) {
                    previous.h0(mSceneRoot);
                }
            }
            mTransition.d0(mSceneRoot);

            return true;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Listeners are removed first, so no later onPreDraw reaches this transition. The root
            // also leaves the pending list, letting a new beginDelayedTransition register it
            // again.
            removeListeners();
            sPendingTransitions.remove(mSceneRoot);
            final ArrayList<bg> currentTransitions = getRunningTransitions().get(mSceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (bg running : currentTransitions) {
                    running.h0(mSceneRoot);
                }
            }
            mTransition.t(true);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }
    }
}
