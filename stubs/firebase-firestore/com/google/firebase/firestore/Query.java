// Stands in for Cloud Firestore's Query (com.google.firebase.firestore), which no registry serves here: the documents
// of one collection of the in-memory FirebaseFirestore in the order given by orderBy (then by document id); documents
// lacking an order field are left out, as the service does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    static final class Ordering {
        final String field;
        final Direction direction;

        Ordering(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<Ordering> orderings;

    Query(FirebaseFirestore firestore, String collectionPath, List<Ordering> orderings) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderings = Collections.unmodifiableList(new ArrayList<>(orderings));
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        if (field == null || field.isEmpty()) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        List<Ordering> more = new ArrayList<>(orderings);
        // A null direction is taken as ascending, whereas Firestore throws when the direction is
        // null.
        more.add(new Ordering(field, direction == null ? Direction.ASCENDING : direction));
        return new Query(firestore, collectionPath, more);
    }

    /** Every matching document, each reported as added. */
    public Task<QuerySnapshot> get() {
        // Runs synchronously against the in-memory store and returns a completed task; the task
        // from Firestore's get may go to the server and complete later.
        List<DocumentSnapshot> documents = firestore.run(this);
        return Tasks.forResult(new QuerySnapshot(this, documents, changes(new ArrayList<>(), documents)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(this, null, listener);
    }

    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Ordering ordering : orderings) {
            int c = DataMapper.compareValues(DataMapper.fieldValue(a.rawData(), ordering.field),
                    DataMapper.fieldValue(b.rawData(), ordering.field));
            if (c != 0) {
                return ordering.direction == Direction.DESCENDING ? -c : c;
            }
            last = ordering.direction;
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.DESCENDING ? -c : c;
    }

    /**
     * The changes that turn the old result into the new one: removals first, then additions and modifications in the
     * new order, each with its index in the list as it stands when the change is applied.
     */
    static List<DocumentChange> changes(List<DocumentSnapshot> before, List<DocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        Map<String, DocumentSnapshot> oldById = new HashMap<>();
        for (DocumentSnapshot document : before) {
            oldById.put(document.getId(), document);
        }
        Map<String, DocumentSnapshot> newById = new HashMap<>();
        for (DocumentSnapshot document : after) {
            newById.put(document.getId(), document);
        }
        List<String> working = new ArrayList<>();
        for (DocumentSnapshot document : before) {
            working.add(document.getId());
        }
        for (DocumentSnapshot document : before) {
            if (!newById.containsKey(document.getId())) {
                int index = working.indexOf(document.getId());
                working.remove(index);
                changes.add(new DocumentChange(document, DocumentChange.Type.REMOVED, index, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            DocumentSnapshot document = after.get(i);
            DocumentSnapshot old = oldById.get(document.getId());
            if (old == null) {
                working.add(i, document.getId());
                changes.add(new DocumentChange(document, DocumentChange.Type.ADDED, -1, i));
            } else {
                int index = working.indexOf(document.getId());
                if (index != i) {
                    working.remove(index);
                    working.add(i, document.getId());
                }
                if (!Objects.equals(old.rawData(), document.rawData())) {
                    changes.add(new DocumentChange(document, DocumentChange.Type.MODIFIED, index, i));
                }
            }
        }
        return changes;
    }
}
