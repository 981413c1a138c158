/*
 * Renders scene cards from the List<Scene> given to the constructor, which is kept by reference.
 * Each card shows the scene name, an optional location label and a background fill chosen by scene
 * id. Taps on the execute icon, taps on the card and long presses on the card are passed to a
 * ScenesOnClickListener if one has been set.
 */
package com.tj.smarthome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.util.List;

import no.nordicsemi.android.mesh.Scene;

public class HomeScenesTabAdapter extends RecyclerView.Adapter<HomeScenesTabAdapter.MyViewHolder> {
    private ScenesOnClickListener scenesOnClickListener;
    private List<Scene> sceneList;

    public HomeScenesTabAdapter(List<Scene> sceneList) {
        this.sceneList = sceneList;
    }

    @NonNull
    @Override
    public HomeScenesTabAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_scene_tab_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Scene scene = sceneList.get(position);
        holder.tvSceneName.setText(sceneList.get(position).getName());
        // The location label appears only when the scene's location id is non-empty and not "FE";
        // the name comes from LocationTypeConvertUtils.
        if (!TextUtils.isEmpty(scene.getSceneLocationId()) && !scene.getSceneLocationId().equals("FE")) {
            String sceneLocationId = sceneList.get(position).getSceneLocationId();
            String locationName = LocationTypeConvertUtils.getInstence().getLocationName(sceneLocationId);
            holder.tvLocationName.setText(locationName);
            holder.tvLocationName.setVisibility(View.VISIBLE);
        } else {
            holder.tvLocationName.setVisibility(View.GONE);
        }

        // Scene ids "08" and "0A" each get their own tinted fill and all others get white. The
        // fill is rebuilt on every bind so a recycled card does not keep another scene's color.
        if (scene.getSceneId().equals("08")) {
            holder.sclRootLayout.getShapeDrawableBuilder().setSolidColor(0xFFF5E6E6).buildBackgroundDrawable();
        } else if (scene.getSceneId().equals("0A")) {
            holder.sclRootLayout.getShapeDrawableBuilder().setSolidColor(0xFFE6F5E6).buildBackgroundDrawable();
        } else {
            holder.sclRootLayout.getShapeDrawableBuilder().setSolidColor(0xFFFFFFFF).buildBackgroundDrawable();
        }

        // All three callbacks look up the scene from the list at click time, using the position
        // captured when the row was bound.
        holder.ivExecuteScene.setOnClickListener(v -> {
            if (scenesOnClickListener != null) {
                scenesOnClickListener.onItemChildViewListener(v, sceneList.get(position));
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (scenesOnClickListener != null) {
                scenesOnClickListener.onItemClickListener(v, position, sceneList.get(position));
            }
        });
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for the same touch.
        holder.itemView.setOnLongClickListener(v -> {
            if (scenesOnClickListener != null) {
                scenesOnClickListener.onItemRemoveListener(v, position, sceneList.get(position));
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (sceneList == null || sceneList.size() == 0) {
            return 0;
        } else {
            return sceneList.size();
        }
    }


    /**
     * All three callbacks are optional; the adapter checks for null before each call.
     */
    public interface ScenesOnClickListener {

        void onItemChildViewListener(View v, Scene scene);

        void onItemClickListener(View v, int position, Scene scene);

        void onItemRemoveListener(View v, int position, Scene scene);
    }

    public void setScenesOnClickListener(ScenesOnClickListener listener) {
        this.scenesOnClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ShapeConstraintLayout sclRootLayout;
        private TextView tvSceneName;
        private TextView tvLocationName;
        private ImageView ivExecuteScene;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            sclRootLayout = itemView.findViewById(R.id.scl_root_layout);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            tvLocationName = itemView.findViewById(R.id.tv_location_name);
            ivExecuteScene = itemView.findViewById(R.id.iv_execute_scene);
        }
    }
}
