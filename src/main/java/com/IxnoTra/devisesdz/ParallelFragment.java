/*
 * Lists the rates stored under Prices/Parallel in the Firebase Realtime Database, together with
 * the shared Date value. onCreateView inflates its layout, gets the root reference, attaches a
 * value listener to each of the two nodes, then creates the RecyclerView adapter over this
 * fragment's models and images lists. Prices updates rebuild models in place and notify the
 * adapter, so ShowRecycler must have run before the first prices callback. onDestroyView detaches
 * both listeners.
 */
package com.IxnoTra.devisesdz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ParallelFragment extends Fragment {
    RecyclerView recyclerView ;
    DatabaseReference reference ;
    RecyclerAdapter adapter ;
    ProgressBar progressBar;
    TextView Date ;
    /**
     * Shared by reference with the adapter; refilled in place, so a notify is enough to show new
     * rows.
     */
    List<Model> models = new ArrayList<>();
    List<Integer> images = new ArrayList<>() ;
    Model model = new Model() ;
    /**
     * Held so the exact listener objects can be removed when the view goes away.
     */
    ValueEventListener dateListener, pricesListener ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parallel , container , false) ;
        Date = view.findViewById(R.id.date);
        progressBar = view.findViewById(R.id.progress) ;

        // Reference first, then listeners, then the adapter the prices callback relies on.
        FirebaseInitialization();
        ListInitialization();
        ShowRecycler(view);
        return view ;
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView adds new listeners for its new views.
        reference.child("Date").removeEventListener(dateListener);
        // Same Prices/Parallel path as in ListInitialization, so the registered listener is the
        // one removed.
        reference.child("Prices").child("Parallel").removeEventListener(pricesListener);
        super.onDestroyView();
    }

    private void ShowRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter(getContext(), models , images);
        recyclerView.setAdapter(adapter);
    }

    private void FirebaseInitialization() {
        reference = FirebaseDatabase.getInstance().getReference();
    }

    private void ListInitialization() {
        dateListener = reference.child("Date").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Date.setText(snapshot.getValue(String.class));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        pricesListener = reference.child("Prices").child("Parallel").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                models.clear();
                for(DataSnapshot item:snapshot.getChildren()) {
                    // Each child becomes one Model; key order of the children fixes which flag
                    // each row shows.
                    model = item.getValue(Model.class);
                    models.add(model);
                }
                // After the loop, so an empty node also clears its rows and hides the spinner.
                adapter.notifyDataSetChanged();
                // Hidden on the first data delivery, even an empty one.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        // Row n shows the nth flag, so this order must follow the order of the Parallel children.
        images.add(R.drawable.europe) ;
        images.add(R.drawable.usa) ;
        images.add(R.drawable.uk);
        images.add(R.drawable.canada) ;
        images.add(R.drawable.switzerland);
        images.add(R.drawable.turkey) ;
        images.add(R.drawable.china);
        images.add(R.drawable.tunisia);
        images.add(R.drawable.morocco) ;
        images.add(R.drawable.saudi_arabia) ;
        images.add(R.drawable.united_arab_emirates);
        images.add(R.drawable.egypt);
    }
}
