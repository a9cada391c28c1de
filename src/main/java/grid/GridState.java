package grid;

/**
 * Where an app item lives: root is the layout that takes its menu, panel the app list that holds
 * it, and layoutMode "GRID_TYPE" for icons in a grid or another word for a plain list.
 */
public final class GridState {
    public final Object root;
    public final Object panel;
    public final Object layoutMode;

    public GridState(Object root, Object panel, Object layoutMode) {
        this.root = root;
        this.panel = panel;
        this.layoutMode = layoutMode;
    }
}
