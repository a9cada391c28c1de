package tasks;

import android.os.AsyncTask;

/**
 * Reads one item of a list screen off the main thread: the host, the item's name, and the mode
 * (0 for the first kind of list, 1 for the others). No screen of this launcher makes such a list,
 * so the task only carries the item.
 */
public final class ReadTask extends AsyncTask<Void, Void, String> {
    public final ListHost host;
    public final String name;
    public final int mode;

    public ReadTask(ListHost host, String name, int mode) {
        this.host = host;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final String doInBackground(Void... nothing) {
        return name;
    }
}
