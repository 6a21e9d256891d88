package ir.tordarex.tsp.forminator.view.field
