// Seat map of the bus: a tap on a free seat (class "seat", data-seat its id) selects or deselects
// it, up to the body's data-max seats; every change reports the selected seat ids to the app.
(function () {
    var max = parseInt(document.body.getAttribute('data-max') || '1', 10);
    function selected() { return Array.prototype.slice.call(document.querySelectorAll('.seat.selected')); }
    Array.prototype.forEach.call(document.querySelectorAll('.seat'), function (seat) {
        seat.addEventListener('click', function () {
            if (seat.classList.contains('taken')) return;
            if (!seat.classList.contains('selected') && selected().length >= max) {
                ItabusSeatSelectionJSReceiver.urbiShowMustDeselectDialog();
                return;
            }
            seat.classList.toggle('selected');
            ItabusSeatSelectionJSReceiver.urbiCallback(selected().map(function (s) { return s.getAttribute('data-seat'); }));
        });
    });
})();
