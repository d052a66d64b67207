// Stand-in for RongCloud IMKit 2.x's unread-count observer (io.rong.imkit.manager).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
