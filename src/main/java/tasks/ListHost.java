package tasks;

import java.util.ArrayList;
import java.util.List;

// A list screen whose items name what its ReadTask reads.
public class ListHost {
    public final List<String> items = new ArrayList<>();
}
