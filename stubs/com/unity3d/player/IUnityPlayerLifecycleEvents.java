// Stand-in for the Unity engine's player (com.unity3d.player): the lifecycle events the player sends its host activity.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
