// Stand-in for material-about-library's click action (not the real library).
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
    void onClick();
}
