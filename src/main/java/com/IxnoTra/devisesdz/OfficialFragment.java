/*
 * Shows the rates stored under Prices/Official in the Firebase Realtime Database, along with the
 * shared Date value. onCreateView inflates the layout, takes the root reference, attaches a value
 * listener to each of the two nodes, then builds the RecyclerView whose adapter shares this
 * fragment's models and images lists. Each prices update refills models in place and notifies the
 * adapter, so ShowRecycler must have run before the first prices callback arrives. onDestroyView
 * removes both listeners.
 */
package com.IxnoTra.devisesdz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class OfficialFragment extends Fragment {
    RecyclerView recyclerView ;
    DatabaseReference reference ;
    RecyclerAdapter adapter ;
    ProgressBar progressBar;
    TextView Date ;
    LinearLayout linearLayout ;
    /**
     * Same list object the adapter reads; it is cleared and refilled in place, never replaced, so
     * the adapter sees each update.
     */
    List<Model> models = new ArrayList<>();
    /**
     * Flag drawable ids matched to rows by index: row n shows entry n.
     */
    List<Integer> images = new ArrayList<>() ;
    Model model = new Model() ;
    /**
     * Kept so onDestroyView can remove exactly these listeners.
     */
    ValueEventListener dateListener, pricesListener ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the fragment layout, then fill it with data
        View view = inflater.inflate(R.layout.fragment_official , container , false) ;
        Date = view.findViewById(R.id.date);
        progressBar = view.findViewById(R.id.progress) ;

        // Order matters: the listeners need reference, and ShowRecycler creates the adapter that
        // the prices callback notifies.
        FirebaseInitialization();
        ListInitialization();
        ShowRecycler(view);
        return view ;
    }

    private void add() {
        model.setCurrency("EGP");
        model.setBuy(112.99);
        model.setSale(10.30);
        reference.child("Prices").child("Official").push().setValue(model);
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView adds new listeners for its new views.
        reference.child("Date").removeEventListener(dateListener);
        // Uses the same Prices/Official path as ListInitialization, so the listener registered
        // there is the one removed.
        reference.child("Prices").child("Official").removeEventListener(pricesListener);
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
        pricesListener = reference.child("Prices").child("Official").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                models.clear();
                for(DataSnapshot item:snapshot.getChildren()) {
                    // Firebase maps each child's fields onto a Model; children come in key order,
                    // and that order decides which flag each row gets.
                    model = item.getValue(Model.class);
                    models.add(model);
                }
                // After the loop, so an empty node also clears its rows and hides the spinner.
                adapter.notifyDataSetChanged();
                // The spinner goes away on the first delivery and nothing here shows it again.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        // Twelve flags; the adapter pairs row n with the nth entry, so this order must match the
        // order of the Official children.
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
