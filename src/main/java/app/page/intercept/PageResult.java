package app.page.intercept;

import android.view.View;

/**
 * The view a page request was rendered into.
 */
public class PageResult {
    public final PageRequest request;
    public final View view;

    private PageResult(Builder builder) {
        this.request = builder.request;
        this.view = builder.view;
    }

    public static class Builder {
        private PageRequest request;
        private View view;

        public Builder request(PageRequest request) {
            this.request = request;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public PageResult build() {
            return new PageResult(this);
        }
    }
}
