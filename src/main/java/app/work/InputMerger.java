package app.work;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Logger;

import java.util.List;

/**
 * Defines the strategy to combine inputs for a given work based on the inputs of its
 * parents.
 */
public abstract class InputMerger {

    public static final String TAG = Logger.tagWithPrefix("InputMerger");

    /**
     * Returns one output {@link Data} computed from the given inputs.
     *
     * @param inputs List of {@link Data} to merge.
     * @return One output Data object based on inputs from its parents.
     */
    @NonNull
    public abstract Data merge(@NonNull List<Data> inputs);

    /**
     * Instantiates an {@link InputMerger} from its class name using reflection.
     *
     * @param className The className of {@link InputMerger}.
     * @return An {@link InputMerger} instance, or {@code null} if it could not be instantiated.
     */
    public static InputMerger fromClassName(String className) {
        // Needs a public no-argument constructor. An unknown class, a class that is not an
        // InputMerger (ClassCastException), a failing constructor or a null name
        // (NullPointerException) is logged and yields null.
        try {
            Class<?> clazz = Class.forName(className);
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            Logger.get().warning(TAG, "Trouble instantiating + " + className, e);
        }

        return null;
    }
}
