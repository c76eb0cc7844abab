// Stand-in for the swipe button library (com.example.swipebutton_library.OnActiveListener): told when the button is
// swiped through.
package com.example.swipebutton_library;

public interface OnActiveListener {
    void onActive();
}
