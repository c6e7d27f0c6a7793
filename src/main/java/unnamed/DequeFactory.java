package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class DequeFactory {

    private DequeFactory() {
        throw new IllegalStateException(DequeFactory.class.getName());
    }

    public static <E> Deque<E> newDeque() {
        return new ArrayDeque<>();
    }
}
